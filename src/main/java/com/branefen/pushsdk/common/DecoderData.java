/*
 * Turns raw protobuf response bodies from the push server into the SDK's model objects. Each
 * method parses one message type with the generated parseFrom, then copies the return code, error
 * text and other fields into a freshly created model, decoding ByteString fields as UTF-8. When
 * the bytes are not valid protobuf, the exception is swallowed and the untouched model is
 * returned. Callers therefore still get a non-null object and must read its code rather than
 * expect an error.
 */
package com.branefen.pushsdk.common;

import com.branefen.pushsdk.model.Entry;
import com.branefen.pushsdk.model.ForceExitEntry;
import com.branefen.pushsdk.model.ForceOffLineData;
import com.branefen.pushsdk.model.GetOffLineContentItem;
import com.branefen.pushsdk.model.GetOffLineIdItem;
import com.branefen.pushsdk.model.GetOfflLineContentDataResult;
import com.branefen.pushsdk.model.GetOfflLineDataResult;
import com.branefen.pushsdk.model.LoginResult;
import com.branefen.pushsdk.model.SdkVersionResult;
import com.branefen.pushsdk.model.proto.MsgClient;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public class DecoderData {
	// 请求登录返回解析
	public static LoginResult getLoginResult(byte[] b) {
		LoginResult result = new LoginResult();
		MsgClient.ClientLoginRsp cs;
		try {
			// Fields missing from the message read as protobuf defaults (0 or empty), so a short
			// but valid body still fills every setter.
			cs = MsgClient.ClientLoginRsp.parseFrom(b);
			result.setCode(cs.getNRetCode());
			result.setErrMessage(cs.getChErrDesc().toStringUtf8());
			// Param's builders later read a key back through getmLoginResult().getGlsxkey(), and
			// this setter fills that field on the LoginResult.
			result.setGlsxkey(cs.getChGlsxKey().toStringUtf8());
			result.setSdkVersion(cs.getChSdkVno().toStringUtf8());
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return result;
	}
	
	// 心跳包解析
	public static Entry getHearBeat(byte[] b) {
		Entry entry = new Entry();
		MsgClient.ClientHeartBeatRsp cs;
		try {
			cs = MsgClient.ClientHeartBeatRsp.parseFrom(b);
			entry.setCode(cs.getNRetCode());
			entry.setErrMessage(cs.getChErrDesc().toStringUtf8());
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return entry;
	}

	// 获取离线数据
	public static GetOfflLineDataResult getOffLineData(byte[] b) {
		GetOfflLineDataResult data = new GetOfflLineDataResult();
		MsgClient.ClientGetOfflienMsgRsp cs;
		try {
			cs = MsgClient.ClientGetOfflienMsgRsp.parseFrom(b);
			data.setCode(cs.getNRetCode());
			data.setErrMessage(cs.getChErrDesc().toStringUtf8());
			// The count is the size of the repeated field, so it always equals the length of the
			// list built below.
			data.setCount(cs.getMsgIdsCount());
			List<GetOffLineIdItem> mListMsgId = new ArrayList<GetOffLineIdItem>();
			for (int i = 0; i < cs.getMsgIdsList().size(); i++) {
				GetOffLineIdItem mE = new GetOffLineIdItem();
				mE.setMsgId(cs.getMsgIdsList().get(i).getChMsgId().toStringUtf8());
				mListMsgId.add(mE);
			}
			// An empty id list is still set here. getOffLineContextData instead leaves its list
			// unset when there are no items.
			data.setmListMsgId(mListMsgId);

		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}

	// 根据离线数据id,获取离线数据详情
	public static GetOfflLineContentDataResult getOffLineContextData(byte[] b) {
		GetOfflLineContentDataResult data = new GetOfflLineContentDataResult();
		MsgClient.ClientGetMsgContextByMsgIdsRsp cs;
		try {
			cs = MsgClient.ClientGetMsgContextByMsgIdsRsp.parseFrom(b);
			data.setCode(cs.getNRetCode());
			data.setErrMessage(cs.getChErrDesc().toStringUtf8());
			// With zero entries setmList is never called, so mList keeps whatever default
			// GetOfflLineContentDataResult gives it.
			if (cs.getOMsgContextList() != null && cs.getOMsgContextList().size() > 0) {
				List<GetOffLineContentItem> mList = new ArrayList<GetOffLineContentItem>();
				for (int i = 0; i < cs.getOMsgContextList().size(); i++) {
					GetOffLineContentItem mE = new GetOffLineContentItem();
					mE.setMsgId(cs.getOMsgContextList().get(i).getChMsgId().toStringUtf8());
					mE.setMsgContext(cs.getOMsgContextList().get(i).getChContext().toStringUtf8());
					mE.setMsgTitle(cs.getOMsgContextList().get(i).getChTitle().toStringUtf8());
					mE.setMsgType(cs.getOMsgContextList().get(i).getNType());
					mE.setMsgCreateTime(cs.getOMsgContextList().get(i).getChMsgTime().toStringUtf8());//时间
					mE.setMsgAttribute(cs.getOMsgContextList().get(i).getChAttribute().toStringUtf8());//额外数据
					mList.add(mE);
				}
				data.setmList(mList);
			}
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}

	// 服务器到客户端的消息通知请求
	public static GetOffLineContentItem getSeviceToClientMsg(byte[] b) {
		// Uses the same field mapping as one item of getOffLineContextData, but reads it from a
		// single pushed notification. That message has no return code or error text to copy.
		GetOffLineContentItem data = new GetOffLineContentItem();
		MsgClient.NotifyMsgToClientReq cs;
		try {
			cs = MsgClient.NotifyMsgToClientReq.parseFrom(b);
			data.setMsgId(cs.getChMsgId().toStringUtf8());
			data.setMsgContext(cs.getChContext().toStringUtf8());
			data.setMsgTitle(cs.getChTitle().toStringUtf8());
			data.setMsgType(cs.getNType());
			data.setMsgCreateTime(cs.getChMsgTime().toStringUtf8());//时间
			data.setMsgAttribute(cs.getChAttribute().toStringUtf8());//额外数据
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}

	// 获取最新的SDK版本
	public static SdkVersionResult getSdkVersionData(byte[] b) {
		SdkVersionResult data = new SdkVersionResult();
		MsgClient.ClientGetSdkVersionRsp cs;
		try {
			cs = MsgClient.ClientGetSdkVersionRsp.parseFrom(b);
			data.setCode(cs.getNRetCode());
			data.setErrMessage(cs.getChErrDesc().toStringUtf8());
			data.setChAddr(cs.getChAddr().toStringUtf8());
			data.setChVerNo(cs.getChVerNo().toStringUtf8());
			data.setnForce(cs.getNForce());
			data.setnType(cs.getNType());
			data.setChDescr(cs.getChDescr().toStringUtf8());
			
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}

	// 强制退出登录
	public static ForceExitEntry getForceExitLogin(byte[] b) {
		// Parses the same message type as getForceOffLineData, only into a different model class.
		ForceExitEntry data = new ForceExitEntry();
		MsgClient.ForceOfflineToClientReq cs;
		try {
			cs = MsgClient.ForceOfflineToClientReq.parseFrom(b);
			data.setChGlsxKey(cs.getChGlsxKey().toStringUtf8());
			// The reason code is passed through as-is, with no UTF-8 conversion, unlike the key.
			data.setChRstCode(cs.getChRstCode());
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}
	
	//服务器消息通知强制下线的数据
	public static ForceOffLineData getForceOffLineData(byte[] b) {
		ForceOffLineData data = new ForceOffLineData();
		MsgClient.ForceOfflineToClientReq cs;
		try {
			cs = MsgClient.ForceOfflineToClientReq.parseFrom(b);
			data.setChRstCode(cs.getChRstCode());
			data.setChGlsxKey(cs.getChGlsxKey().toStringUtf8());
		} catch (InvalidProtocolBufferException e) {
			// 解析失败时返回默认对象
		}
		return data;
	}

}
