// Stand-in for the operator's SMS billing, opened by Connector for "sms://" URLs. It answers
// unpaid: send throws, unless a test sets paid; then it counts the messages it took.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {
    public static boolean paid;
    public static int sent;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            // The text is dropped, whereas a real TextMessage keeps it for getPayloadText.
            public void setPayloadText(String data) {
            }
        };
    }

    public void send(Message msg) throws IOException {
        if (!paid)
            throw new IOException("unpaid");
        sent++;
    }

    public void close() {
    }
}
