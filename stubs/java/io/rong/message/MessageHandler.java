package io.rong.message;

/**
 * Stand-in for RongCloud's SDK message handler base (io.rong.message.MessageHandler). @MessageTag names a
 * handler class per message type; this stand-in encodes and decodes every type the same way (encode() and
 * the (byte[]) constructor), so handlers carry no behaviour here.
 */
public abstract class MessageHandler {
}
