package io.rong.message;

/**
 * Stand-in for RongCloud's SDK image message handler (io.rong.message.ImageMessageHandler): named by image
 * message tags; see MessageHandler.
 */
public class ImageMessageHandler extends MessageHandler {
}
