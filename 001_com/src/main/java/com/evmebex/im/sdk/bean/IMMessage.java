/*
 * Frames IM packets as a 4-byte length header, one packet-type byte, one format byte, a separator,
 * and then the body as JSON text. Outgoing packets need build() to serialize the body and compute
 * the header before toBytes() assembles the frame. fromBytes() reverses this: it skips to a CR LF
 * pair, checks the length against the remaining bytes and un-gzips when the format says GZip.
 * parseMessage then picks the body class from the packet type. Apart from null or empty input, any
 * failure while reading returns null rather than throwing.
 */
package com.evmebex.im.sdk.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMMessage implements Serializable {

	private static final long serialVersionUID = 1090004018524782278L;

	private static final String TAG = IMMessage.class.getSimpleName();

	private PacketFormat packetFormat = PacketFormat.Plain;
	private PacketType packetType;
	private MessageBody body;

	/**
	 * Set only when build() succeeds, and checked by toBytes().
	 */
	private boolean hadBuilt;
	private String packetData;
	private byte[] packetLength;
	private byte[] packetBytes;

	public IMMessage(PacketType packetType) {
		setPacketType(packetType);
	}

	public void build() {
		// Earlier output is cleared first, so a failed build leaves nothing stale. Errors are
		// logged, not thrown; the only sign of failure is that toBytes() then throws
		// IllegalStateException.
		hadBuilt = false;
		packetData = null;
		packetLength = null;
		packetBytes = null;
		try {
			if (body == null) {
				throw new IllegalArgumentException("No packet body.");
			}
			packetData = body.toJSONString();
			if (packetData == null || packetData.isEmpty()) {
				throw new IllegalArgumentException("Packet body incorrect.");
			}
			// getBytes() here and new String() in parseMessage both use the platform default
			// charset.
			packetBytes = packetData.getBytes();
			// the length header counts bytes, as fromBytes() reads it
			packetLength = IMUtil.buildPacketLength(packetBytes.length);
			hadBuilt = true;
		} catch (Exception e) {
			Log.e(TAG, "Build json string error.", e);
		}
	}

	public String getPacketData() {
		return packetData;
	}

	private byte[] getPacketLength() {
		return packetLength;
	}

	public byte[] toBytes() {
		if (!hadBuilt) {
			throw new IllegalStateException("Must call build() frist.");
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			byte[] lastBytes = null;

			output.write(getPacketLength());
			// write(int) keeps only the low byte of each enum value.
			output.write(getPacketType().getValue());
			output.write(getPacketFormat().getValue());
			// fromBytes skips everything up to the first CR immediately followed by LF, so this
			// separator must end with that pair for the body to start right after it.
			output.write(IMConst.LINE_SEP);

			lastBytes = packetBytes;

			output.write(lastBytes);

			return output.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "Write bytes error.", e);
		}
		return null;
	}

	public PacketFormat getPacketFormat() {
		return packetFormat;
	}

	public void setPacketFormat(PacketFormat packetFormat) {
		this.packetFormat = packetFormat;
	}

	public PacketType getPacketType() {
		return packetType;
	}

	public void setPacketType(PacketType packetType) {
		this.packetType = packetType;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setBody(MessageBody body) {
		this.body = body;
	}

	public boolean isContentMessage() {
		return getPacketType() == PacketType.ContentMessageList;
	}

	public boolean isCMDMessage() {
		return getPacketType() == PacketType.SysCMD;
	}

	public boolean isOfflineMessage() {
		boolean offline = false;

		// True only for a content-list packet whose OFF flag is 1.
		if (isContentMessage() && body != null
				&& body instanceof ContentMessageListBody) {
			offline = ((ContentMessageListBody) body).getOffline() == 1;
		}

		return offline;
	}

	public List<ContentMessage> getContentMessages() {
		// Returns a new list, which is empty when the packet holds no content messages. Reading
		// the messages also sets each one's offline flag through getMessages.
		List<ContentMessage> messages = new ArrayList<ContentMessage>();

		if (isContentMessage() && body != null
				&& body instanceof ContentMessageListBody) {
			List<ContentMessage> bodyMessages = ((ContentMessageListBody) body)
					.getMessages();
			if (bodyMessages != null) {
				messages.addAll(bodyMessages);
			}
		}

		return messages;
	}

	public void resetContentMessages(List<ContentMessage> messages) {
		// A null or empty list is ignored, so the current messages stay in place.
		if (isContentMessage() && body != null
				&& body instanceof ContentMessageListBody && messages != null
				&& !messages.isEmpty()) {
			((ContentMessageListBody) body).setMessages(messages);
		}
	}

	public static IMMessage fromBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			throw new IllegalArgumentException("No message bytes.");
		}

		IMMessage msg = null;
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
				bytes));
		try {
			// The header read below is 4 length bytes, a type byte and a format byte.
			byte packetSize = 4;

			byte[] packetLength = new byte[packetSize];
			dis.readFully(packetLength);

			byte packetTypeValue = dis.readByte();
			// Type values outside 0 to 8 abort the read, so fromBytes returns null.
			if (packetTypeValue < 0 || packetTypeValue > 8) {
				throw new IOException("Unsupported packet type "
						+ packetTypeValue + ".");
			}

			byte packetFomatValue = dis.readByte();

			// Anything between the format byte and the first CR LF is discarded.
			skipToLineFeed(dis);

			int length = IMUtil.parsePacketLength(packetLength);
			// A length larger than what remains is rejected before allocating; a header of 100
			// with 60 bytes left is one example. This check means readFully cannot reach end of
			// stream.
			if (length < 0 || length > dis.available()) {
				throw new IOException("Invalid packet length " + length + ".");
			}
			byte[] msgBody = new byte[length];
			dis.readFully(msgBody);

			if (packetFomatValue == PacketFormat.GZip.getValue()) {
				// The length counts the compressed bytes. If unGZip returns null, nothing is
				// parsed and the result is null.
				msgBody = IMUtil.unGZip(msgBody);
			}

			if (msgBody != null) {
				msg = parseMessage(packetTypeValue, packetFomatValue, msgBody);
			}

		} catch (Exception e) {
			Log.e(TAG, "Read bytes error.", e);
		} finally {
			try {
				dis.close();
			} catch (Exception e) {
				Log.e(TAG, "Close stream error.", e);
			}
		}

		return msg;
	}

	private static void skipToLineFeed(DataInputStream dataInputStream)
			throws IOException {
		// Reads until a CR directly followed by LF. Reaching end of stream first throws
		// EOFException, which fromBytes catches. A CR followed by any other byte consumes both
		// bytes and the search continues.
		while (true) {
			if (dataInputStream.readByte() != 0x0d) {
				continue;
			}

			if (dataInputStream.readByte() != 0x0a) {
				continue;
			}

			break;
		}
	}

	/**
	 * 解析消息
	 * 
	 * @param packetTypeValue
	 * @param msgBody
	 * @return
	 */
	private static IMMessage parseMessage(int packetTypeValue,
			int packetFomatValue, byte[] msgBody) {
		IMMessage msg = null;

		PacketType packetType = PacketType.fromValue(packetTypeValue);

		Class<? extends MessageBody> bodyClaz = null;
		// Only heartbeat, content-list, command and response packets get a body class; any other
		// type gives a null message.
		if (packetType != null) {
			switch (packetType) {
			case HeartbeatReq:
			case HeartbeatResp:
				bodyClaz = HeartbeatMessageBody.class;
				break;

			case ContentMessageList:
				bodyClaz = ContentMessageListBody.class;
				break;

			case SysCMD:
				bodyClaz = CMDMessageBody.class;
				break;

			case Response:
				bodyClaz = ResponseMessageBody.class;
				break;

			default:
				break;
			}
		}

		if (bodyClaz != null) {
			msg = new IMMessage(packetType);
			String msgJSON = new String(msgBody);
			PacketFormat packetFormat = PacketFormat
					.fromValue(packetFomatValue);
			// Unknown format values fall back to Plain.
			if (packetFormat == null) {
				packetFormat = PacketFormat.Plain;
			}
			msg.setPacketFormat(packetFormat);
			try {
				// A body that fails to parse is logged, and the message is returned with a null
				// body rather than discarded.
				MessageBody body = JSON.parseObject(msgJSON, bodyClaz);
				msg.setBody(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return msg;
	}

}
