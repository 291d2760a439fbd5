package com.igexin.sdk.message;

/**
 * Stand-in for Getui's {@code com.igexin.sdk.message.GTTransmitMessage} (the push service is not
 * served here): a pass-through message as the caller gives it.
 */
public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
