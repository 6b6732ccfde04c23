/*
 * A Netty inbound handler that turns each incoming message into a Protocol, by casting it or
 * parsing raw bytes, and dispatches on the command id. For each command it decodes the payload
 * through DecoderData and acts through GLPushManager, GLNotifiactionManager and DataManager.
 * Offline retrieval is a chain: command 24914 or a successful 24944 calls buildGetOffLineData, a
 * successful 24918 reply stores the id list and requests details, and a 24920 reply turns each
 * item into a notification. Logout and a force-exit with a different key clear the stored user
 * identity and business server settings, then reconnect. Every Protocol with data is then passed
 * to the next handler.
 */
package com.branefen.pushsdk.biz;

import android.text.TextUtils;

import com.branefen.pushsdk.common.CmdContants;
import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.common.DecoderData;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.common.Param;
import com.branefen.pushsdk.manager.DataManager;
import com.branefen.pushsdk.manager.GLNotifiactionManager;
import com.branefen.pushsdk.manager.GLPushManager;
import com.branefen.pushsdk.model.Entry;
import com.branefen.pushsdk.model.ForceExitEntry;
import com.branefen.pushsdk.model.GetOffLineContentItem;
import com.branefen.pushsdk.model.GetOfflLineContentDataResult;
import com.branefen.pushsdk.model.GetOfflLineDataResult;
import com.branefen.pushsdk.model.Protocol;
import com.branefen.pushsdk.model.SdkVersionResult;
import com.branefen.pushsdk.tools.ProtocolHandler;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class AcceptHandler extends ChannelInboundHandlerAdapter{
	public static final String TAG = "AcceptHandler";
	
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) {
		// A null message is dropped and not forwarded.
		if(null == msg) {
			Logger.log(TAG, "channelRead, msg is null!");
			return;
		}
		
		Protocol protocol = null;
		if(msg instanceof Protocol) {
			protocol = (Protocol) msg;
		}else {
			// 解包出Protocol对象
			protocol = ProtocolHandler.parseProtocol((byte[]) msg);
		}
		
		// Messages without a payload are also not forwarded.
		if(null == protocol || null == protocol.getData()) {
			Logger.log(TAG, "channelRead, protocol is null or protocol.getData() is null");
			return;
		}
		
		// 请求获取离线数据
		if(protocol.getCmdId() == 24914) {
			// This if is independent of the else-if chain below; 24914 matches none of its ids, so
			// only this call and the final forwarding run.
			GLPushManager.getInstance().buildGetOffLineData();
		}
		
		// 判断是否是获取离线数据
		if(protocol.getCmdId() == 24918) {
			Logger.log(TAG, "获取离线数据成功");
			GetOfflLineDataResult getOfflLineDataResult = DecoderData.getOffLineData(protocol.getData());
			// Only a successful result is stored and followed by the detail request; any other
			// result ends the chain without a retry.
			if(null != getOfflLineDataResult && getOfflLineDataResult.getCode() == CmdContants.SUCCESS) {
				Logger.log(TAG, "离线数据 条数 count = " + getOfflLineDataResult.getCount());
				for(int i = 0; i < getOfflLineDataResult.getmListMsgId().size(); i++) {
					Logger.log(TAG, "离线数据 条数 id = " + getOfflLineDataResult.getmListMsgId().get(i).getMsgId());
				}
				// 保存离线数据
				DataManager.getInstance().setmGetOfflLineDataResult(getOfflLineDataResult);
				// 发送获取离线内容的请求
				GLPushManager.getInstance().buildGetOffLineDetailData();
			}
		}else if(protocol.getCmdId() == 24920) {
			GetOfflLineContentDataResult getOffLineContextData = DecoderData.getOffLineContextData(protocol.getData());
			if(null != getOffLineContextData && getOffLineContextData.getCode() == CmdContants.SUCCESS) {
				Logger.log(TAG, "获取到离线内容数据= ");
				for(int i = 0; i < getOffLineContextData.getmList().size(); i++) {
					Logger.log(TAG, "离线数据内容 = " + getOffLineContextData.getmList().get(i).getMsgContext());
					// Each item becomes one notification; unlike a pushed message, no
					// acknowledgement is written back.
					GLNotifiactionManager.getInstance().setOffMessageNotification(getOffLineContextData.getmList().get(i).getMsgTitle(),
							getOffLineContextData.getmList().get(i).getMsgContext(),
							getOffLineContextData.getmList().get(i).getMsgAttribute());
				}
			}
		}else if(protocol.getCmdId() == 24916) { // 退出登录
			Entry entry = DecoderData.getHearBeat(protocol.getData());
			if(null != entry && entry.getCode() == CmdContants.SUCCESS) {
				Logger.log(TAG, "请求退出登录成功");
				// 先关闭连接
				GLPushManager.getInstance().closeAll();
				// 再重新连接
				Logger.log(TAG, "开始重新登录，userFlag为空");
				// This runs after closeAll. The user id, saved flag, server URL, port and
				// busiStatus are reset before connectServer runs with them.
				GLPushManager.getInstance().setAppUserId("");
				Tools.saveUserFlag(GLPushManager.getInstance().getMyContext(), "");
				Common.BUSSI_SVR_URL = "";
				Common.BUSSI_SVR_port = 0;
				NetStatu.busiStatus = 1;
				GLPushManager.getInstance().connectServer();
			}
		}else if(protocol.getCmdId() == 24921) { // 服务器主动推送消息
			// 在手机上显示
			GetOffLineContentItem offLineContentItem = DecoderData.getSeviceToClientMsg(protocol.getData());
			if(null != offLineContentItem) {
				Logger.log(TAG, "服务器推送消息成功");
				GLNotifiactionManager.getInstance().setUpNotification(offLineContentItem.getMsgTitle(), offLineContentItem.getMsgContext(),
						offLineContentItem.getMsgAttribute(), offLineContentItem.getMsgId());
				// The acknowledgement echoes the incoming sequence number and message id with the
				// current timestamp. It is written on this context, so it travels outbound from
				// this handler's position in the pipeline.
				Object datas = Param.buildSendData(protocol.getSeq(), offLineContentItem.getMsgId(), Tools.getTimestamp());
				ctx.writeAndFlush(datas);// 发送数据
			}
		}else if(protocol.getCmdId() == 24934) {// 返回SDK版本号
			SdkVersionResult sdkVersionResult = DecoderData.getSdkVersionData(protocol.getData());
			if(null != sdkVersionResult && sdkVersionResult.getCode() == 0) {
				Logger.log(TAG, "获取SDK版本号" + sdkVersionResult.getChVerNo() + ", CMDID = " + protocol.getCmdId());
			}
		}else if(protocol.getCmdId() == 24944) { // 重新设置UserId
			Entry entry = DecoderData.getHearBeat(protocol.getData());
			if(null != entry && entry.getCode() == 0) {
				Logger.log(TAG, "重新设置UserId成功" + entry.getErrMessage());
				// 重新设置UserId成功，发送获取离线数据
				GLPushManager.getInstance().buildGetOffLineData();
			}
		}else if(protocol.getCmdId() == 24929) { // 强制退出
			ForceExitEntry forceExitEntry = DecoderData.getForceExitLogin(protocol.getData());
			// Action is taken only when the result code is 0 and the key is non-empty and differs
			// from the local one. For example, a local key "A" and a received key "B" trigger a
			// reconnect, while an equal or empty key leaves the connection alone.
			if(null != forceExitEntry && forceExitEntry.getChRstCode() == 0) {
				Logger.log(TAG, "接收到强制退出请求");
				// 判断glsxKey
				if(!TextUtils.isEmpty(forceExitEntry.getChGlsxKey())) {
					if(!forceExitEntry.getChGlsxKey().equals(GLPushManager.getInstance().getGlsxKey())) {
						// 收到强制退出信息，重新登录
						// 先关闭连接
						GLPushManager.getInstance().closeAll();
						// 再重新连接
						Logger.log(TAG, "开始重新登录，userFlag为空");
						// The same reset-and-reconnect sequence as the logout command.
						GLPushManager.getInstance().setAppUserId("");
						Tools.saveUserFlag(GLPushManager.getInstance().getMyContext(), "");
						Common.BUSSI_SVR_URL = "";
						Common.BUSSI_SVR_port = 0;
						NetStatu.busiStatus = 1;
						GLPushManager.getInstance().connectServer();
					}
				}
			}
		}else if(protocol.getCmdId() == 24946) { // 手机终端点击消息通知
			Entry entry = DecoderData.getHearBeat(protocol.getData());
			if(null != entry && entry.getCode() == 0) {
				Logger.log(TAG, "终端点击消息通知成功" + entry.getErrMessage());
			}
		}
		// Runs for every Protocol that has data, whatever its command and whether or not handling
		// succeeded.
		ctx.fireChannelRead(protocol);
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		super.channelReadComplete(ctx);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// Delegates to the adapter, which passes the exception to the next handler.
		super.exceptionCaught(ctx, cause);
	}
	
	
}
