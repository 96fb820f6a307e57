// Stand-in for the Wireless Messaging API's Message, which no registry serves.
package javax.wireless.messaging;

public interface Message {
}
