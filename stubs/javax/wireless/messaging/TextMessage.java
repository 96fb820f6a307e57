// Stand-in for the Wireless Messaging API's TextMessage, which no registry serves.
package javax.wireless.messaging;

public interface TextMessage extends Message {
    /**
     * The real TextMessage also has getPayloadText.
     */
    void setPayloadText(String data);
}
