/*
 * Maps the packet type codes 0x01 to 0x08 to named packet kinds and gives back each kind's code
 * through getValue.
 */
package com.evmebex.im.sdk.constant;

public enum PacketType {

	MessageDeliveryReport(0x01), ContentMessageList(0x02),
	Response(0x03), HeartbeatReq(0x04), HeartbeatResp(0x05),
	AuthRequest(0x06), SysCMD(0x07), SysReport(0x08);

	private int value;

	public static PacketType fromValue(final int value) {
		PacketType type = null;
		switch (value) {
		case 0x01:
			type = MessageDeliveryReport;
			break;
		case 0x02:
			type = ContentMessageList;
			break;
		case 0x03:
			type = Response;
			break;
		case 0x04:
			type = HeartbeatReq;
			break;
		case 0x05:
			type = HeartbeatResp;
			break;
		case 0x06:
			type = AuthRequest;
			break;
		case 0x07:
			type = SysCMD;
			break;
		case 0x08:
			type = SysReport;
			break;
		// Unknown codes fall through here and leave type null, so an unrecognised type yields null
		// rather than an exception.
		default:
			break;
		}
		return type;
	}

	private PacketType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
