package com.evmebex.im.sdk.codec;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Socket codec of the IM protocol. A frame is laid out by IMMessage.toBytes: the body length in
 * 4 bytes, the type byte, the format byte, CR LF, then the body. The decoder waits until a whole
 * frame has arrived and hands it to IMMessage.fromBytes.
 */
public class MessageCodecFactory implements ProtocolCodecFactory {

	private final ProtocolEncoder encoder = new MessageEncoder();
	private final ProtocolDecoder decoder = new MessageDecoder();

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

	private static class MessageEncoder extends ProtocolEncoderAdapter {

		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
			IMMessage imMessage = (IMMessage) message;
			imMessage.build();
			byte[] bytes = imMessage.toBytes();
			IoBuffer buffer = IoBuffer.allocate(bytes.length);
			buffer.put(bytes);
			buffer.flip();
			out.write(buffer);
		}
	}

	private static class MessageDecoder extends CumulativeProtocolDecoder {

		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
			if (in.remaining() < IMConst.PACKET_HEADER_LENGTH) {
				return false;
			}
			in.mark();
			byte[] lengthBytes = new byte[4];
			in.get(lengthBytes);
			int length = IMUtil.parsePacketLength(lengthBytes);
			in.reset();
			if (in.remaining() < IMConst.PACKET_HEADER_LENGTH + length) {
				return false;
			}
			byte[] frame = new byte[IMConst.PACKET_HEADER_LENGTH + length];
			in.get(frame);
			IMMessage message = IMMessage.fromBytes(frame);
			if (message != null) {
				out.write(message);
			}
			return true;
		}
	}
}
