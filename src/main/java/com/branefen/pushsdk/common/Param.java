/*
 * Builds the request frames the push client sends. Each builder fills one protobuf request, mostly
 * from GLPushManager's singleton state, serializes it, and hands the bytes with a command number
 * to ProtocolHandler.getProtocolHead for framing. Every builder except the login and SDK-version
 * ones reads the key from the login result, so they need that result to be present. If any getter
 * returns null, the exception is only logged and a null body is still passed to the framer.
 * concatAll joins byte arrays, and getAccessIport returns a fixed parameter map.
 */
package com.branefen.pushsdk.common;

import android.annotation.SuppressLint;

import com.branefen.pushsdk.manager.GLPushManager;
import com.branefen.pushsdk.model.GetOffLineIdItem;
import com.branefen.pushsdk.model.proto.MsgClient;
import com.branefen.pushsdk.tools.ProtocolHandler;

import app.net.util.AppUtils;
import com.google.protobuf.ByteString;
import com.branefen.didicarbaby.common.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Param {

	public static final String TAG = "Param";

	// 心跳包
	public static Object buildHeartBeatData() {
		// Stays null if building fails, and that null is still handed to getProtocolHead below.
		byte[] result = null;
		try {
			MsgClient.ClientHeartBeatReq.Builder builder = MsgClient.ClientHeartBeatReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		// Every builder passes -14 as the byte argument; only the short command number changes per
		// request type.
		return ProtocolHandler.getProtocolHead(result, (short) 24931, (byte) -14);
	}

	// 登录请求封装
	public static byte[] buildLoginData() {
		byte[] result = null;
		try {
			// 登录请求封装
			MsgClient.ClientLoginReq.Builder builder = MsgClient.ClientLoginReq.newBuilder();
			// Every getter here must return non-null, or the whole body becomes null. Strings are
			// converted with getBytes(), which uses the platform default charset, before
			// ByteString.copyFrom.
			builder.setChAppKey(ByteString.copyFrom(GLPushManager.getInstance().getAppKey().getBytes()));
			builder.setChannelSecret(ByteString.copyFrom(GLPushManager.getInstance().getChannelSecret().getBytes()));
			builder.setChImei(ByteString.copyFrom(GLPushManager.getInstance().getImei().getBytes()));
			builder.setNType(ByteString.copyFrom(GLPushManager.getInstance().getTypy().getBytes()));
			builder.setChSdkVno(ByteString.copyFrom(GLPushManager.getInstance().getSdkVersion().getBytes()));
			builder.setChIosDevToken(ByteString.copyFrom(GLPushManager.getInstance().getChIosDevToken().getBytes()));
			builder.setChAppUserFlag(ByteString.copyFrom(GLPushManager.getInstance().getAppUserId().getBytes()));
			builder.setChAppVersion(ByteString.copyFrom(GLPushManager.getInstance().getAppVersion().getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		// Unlike the other builders this one is declared byte[], so the framed result reaches
		// callers without a cast.
		return ProtocolHandler.getProtocolHead(result, (short) 24913, (byte) -14);
	}

	// 请求离线数据
	public static Object buildOffLineData() {
		byte[] result = null;
		try {
			// 请求终端获取离线数据
			MsgClient.ClientGetOfflineMsgReq.Builder builder = MsgClient.ClientGetOfflineMsgReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		// The log line runs even when building failed and result is null.
		Logger.log("pushsdk", "请求获取离线数据");
		return ProtocolHandler.getProtocolHead(result, (short) 24917, (byte) -14);
	}

	// 请求根据离线数据id获取详细数据
	public static Object buildOffLineDetailData(List<GetOffLineIdItem> list) {
		byte[] result = null;
		try {
			// 请求终端根据离线消息ID获取具体内容
			MsgClient.ClientGetMsgContextByMsgIdsReq.Builder builder = MsgClient.ClientGetMsgContextByMsgIdsReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			// Each id is inserted at index i in list order, so the request keeps the caller's
			// order. An empty list sends only the key, while a null list or null id ends in the
			// catch with a null body.
			for (int i = 0; i < list.size(); i++) {
				MsgClient.MsgId.Builder mId = MsgClient.MsgId.newBuilder();
				mId.setChMsgId(ByteString.copyFrom(list.get(i).getMsgId().getBytes()));
				builder.addChMsgIds(i, mId);
			}
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		Logger.log("pushsdk", "请求根据联系数据ID获取详情封装");
		return ProtocolHandler.getProtocolHead(result, (short) 24919, (byte) -14);
	}

	// 中断登录
	public static Object buildExitData() {
		byte[] result = null;
		try {
			// 中断登录，并退出该用户
			MsgClient.ClientLogoutReq.Builder builder = MsgClient.ClientLogoutReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		Logger.log("pushsdk", "请求退出登录");
		return ProtocolHandler.getProtocolHead(result, (short) 24915, (byte) -14);
	}
	
	// 请求获取最新的SDK版本
	public static Object buildSendSdkVersion(int flag, int type) {
		byte[] result = null;
		try {
			// 获取SDK版本请求封装
			MsgClient.ClientGetSdkVersionReq.Builder builder = MsgClient.ClientGetSdkVersionReq.newBuilder();
			// No login key is read here, so this request can be built before login. flag and type
			// go into the message unchecked.
			builder.setChSdkVno(ByteString.copyFrom(GLPushManager.getInstance().getSdkVersion().getBytes()));
			builder.setNFlag(flag);
			builder.setNType(type);
			
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		Logger.log("pushsdk", "请求获取SDK版本");
		return ProtocolHandler.getProtocolHead(result, (short) 24933, (byte) -14);
	}

	// 拼接头部与发送的数据
	@SuppressLint("NewApi")
	public static byte[] concatAll(byte[] first, byte[]... rest) {// rest代表除去第一个参数之外其他的参数
		// Sizes the output once, copies first with Arrays.copyOf (which zero-pads up to
		// totalLength), then appends each rest array at a running offset. For example, lengths 4,
		// 3 and 2 give a 9-byte array with the rest arrays copied at offsets 4 and 6. A null array
		// throws NullPointerException.
		int totalLength = first.length;
		for (byte[] array : rest) {
			totalLength += array.length;
		}

		byte[] result = Arrays.copyOf(first, totalLength);
		int offset = first.length;

		for (byte[] array : rest) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}

	// 消息通知
	public static Object buildSendData(short Flag, String chMsgId, String chMsgTime) {
		byte[] result = null;
		try {
			// 回复服务器的消息通知
			MsgClient.NotifyMsgToClientRsp.Builder builder = MsgClient.NotifyMsgToClientRsp.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			builder.setChErrDesc(ByteString.copyFrom("".getBytes()));
			builder.setNRetCode(0);
			builder.setChRvTime(ByteString.copyFrom(chMsgTime.getBytes()));
			builder.setChMsgId(ByteString.copyFrom(chMsgId.getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		return ProtocolHandler.getProtocolHead(result, (short) 24928, (byte) -14, Flag);
	}
	
	//重新设置UserId
	public static Object buildSetUserIdData() {
		byte[] result = null;
		try {
			// Sends the current app user id from GLPushManager together with the login key. A null
			// user id leaves the body null.
			MsgClient.ClientUpAppUserFlagReq.Builder builder = MsgClient.ClientUpAppUserFlagReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			builder.setChAppUserFlag(ByteString.copyFrom(GLPushManager.getInstance().getAppUserId().getBytes()));
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		
		Logger.log("pushsdk", "重新设置userId");
		return ProtocolHandler.getProtocolHead(result, (short) 24937, (byte) -14);
	}
	
	//终端点击消息，计入消息通知
	public static Object buildSetMsgId(List<GetOffLineIdItem> list) {
		byte[] result = null;
		try {
			// Reuses the detail-request message type and the same id loop as
			// buildOffLineDetailData; only the command number given to the framer differs.
			MsgClient.ClientGetMsgContextByMsgIdsReq.Builder builder = MsgClient.ClientGetMsgContextByMsgIdsReq.newBuilder();
			builder.setChGlsxKey(ByteString.copyFrom(GLPushManager.getInstance().getmLoginResult().getGlsxkey().getBytes()));
			for (int i = 0; i < list.size(); i++) {
				MsgClient.MsgId.Builder mId = MsgClient.MsgId.newBuilder();
				mId.setChMsgId(ByteString.copyFrom(list.get(i).getMsgId().getBytes()));
				builder.addChMsgIds(i, mId);
			}
			result = builder.build().toByteArray();
		} catch (Exception e) {
			Logger.log("TAG", "e = " + e);
		}
		Logger.log("pushsdk", "请求终端点击消息通知");
		return ProtocolHandler.getProtocolHead(result, (short) 24945, (byte) -14);
	}

	public static Map<String, String> getAccessIport() { 
		// Always returns a one-entry map from AppUtils.toMap with a fixed type value; nothing
		// depends on current settings.
		return AppUtils.toMap("type", "1");
	} 
}
