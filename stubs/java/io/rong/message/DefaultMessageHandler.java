package io.rong.message;

/**
 * Stand-in for RongCloud's SDK default message handler (io.rong.message.DefaultMessageHandler): the
 * @MessageTag default; see MessageHandler.
 */
public class DefaultMessageHandler extends MessageHandler {
}
