/*
 * State is shared through statics. Common keeps the business server's address once it is learned,
 * and NetStatu.busiStatus records the current stage. GLPushManager holds the live
 * ChannelHandlerContext, the login result and the key that login and heartbeats rely on. One
 * single-thread event loop is created on first connect and reused across reconnects until
 * closeAll. Every failure before or at login, whether from the access server, the connect or a
 * refused login, is reported through PushBackFace.LoginFail.
 */
package com.branefen.pushsdk.biz;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.pushsdk.common.CmdContants;
import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.common.DecoderData;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.common.Param;
import com.branefen.pushsdk.http.RxHttpRequest;
import com.branefen.pushsdk.iface.PushBackFace;
import com.branefen.pushsdk.iface.RequestResultCallBack;
import com.branefen.pushsdk.manager.GLPushManager;
import com.branefen.pushsdk.model.LoginResult;
import com.branefen.pushsdk.model.Protocol;
import com.branefen.pushsdk.model.QuestAccessSivEntry;
import com.branefen.pushsdk.tools.ProtocolHandler;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.concurrent.TimeUnit;

/**
 * The connection to the business server. startClient asks the access server for the business
 * server's address (RxHttpRequest) unless one is known, connects to it over TCP, logs in as soon as
 * the connection is up, sends a heartbeat every HEART_REQUEST_TIME seconds once logged in, and
 * hands every frame (ProtocolHandler layout; the two length bytes count the whole frame) to
 * AcceptHandler. NetStatu.busiStatus follows each step.
 */
public class BizClient {

    public static final String TAG = "BizClientHandler";

    /**
     * Created by getInstance, which takes the lock only while the field is still null and checks
     * it again inside.
     */
    public static BizClient bizClient;

    /**
     * Single-thread NIO loop kept across reconnects; closeAll shuts it down and nulls it, so the
     * next connect builds a new one.
     */
    public EventLoopGroup group;
    /**
     * Assigned as soon as a connect starts, so it may belong to a connection that is not open yet.
     */
    public Channel channel;

    public static BizClient getInstance() {
        if (bizClient == null) {
            synchronized (BizClient.class) {
                if (bizClient == null) {
                    bizClient = new BizClient();
                }
            }
        }
        return bizClient;
    }

    /**
     * 0 when the connection is on its way, -1 without a context or a network.
     */
    public int startClient() {
        final Context context = GLPushManager.getInstance().getMyContext();
        // Nothing is attempted without a context or a network, and status 2 marks this as a
        // failure at the access stage.
        if (context == null || !Tools.isNetworkConnected(context)) {
            Logger.debug(TAG, "startClient: no context or no network");
            NetStatu.busiStatus = 2;
            return -1;
        }
        // A remembered host and port skip the access server, so every later call goes straight to
        // connect.
        if (!TextUtils.isEmpty(Common.BUSSI_SVR_URL) && Common.BUSSI_SVR_port != 0) {
            connect();
            return 0;
        }
        NetStatu.busiStatus = 1;
        // RxHttpRequest is initialised with the context once, before its first request.
        if (!RxHttpRequest.initFlag) {
            RxHttpRequest.init(context);
        }
        // The answer arrives asynchronously and startClient returns 0 at once, so 0 only means the
        // attempt has begun.
        RxHttpRequest.request(context, Param.getAccessIport(), new RequestResultCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.debug(TAG, "get_bussisvr_addr failed: " + code + " " + msg);
                NetStatu.busiStatus = 2;
                loginFail();
            }

            @Override
            public void onSucess(QuestAccessSivEntry entry, String msg) {
                // An answer counts only with a success code, a non-empty host and a non-zero port;
                // anything else ends like a failed request.
                if (entry == null || entry.getCode() != CmdContants.SUCCESS || TextUtils.isEmpty(entry.getIp())
                        || entry.getPort() == 0) {
                    Logger.debug(TAG, "get_bussisvr_addr names no business server");
                    NetStatu.busiStatus = 2;
                    loginFail();
                    return;
                }
                // Kept in Common so that later startClient calls reuse this address.
                Common.BUSSI_SVR_URL = entry.getIp();
                Common.BUSSI_SVR_port = entry.getPort();
                connect();
            }
        });
        return 0;
    }

    /**
     * Synchronized with closeConnect and closeAll, so the group and channel fields are not
     * replaced while a close is running.
     */
    public synchronized void connect() {
        NetStatu.busiStatus = 3;
        Logger.debug(TAG, "connect " + Common.BUSSI_SVR_URL + ":" + Common.BUSSI_SVR_port);
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        // Connect attempts time out after Common.OUT_TIME milliseconds.
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, Common.OUT_TIME)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // The 2-byte length at offset 0 counts the whole frame, and the -2
                        // adjustment allows for that: a length field of 20 gives a 20-byte frame,
                        // header included, and nothing is stripped. Frames above 65535 bytes are
                        // rejected. BizClientHandler comes before AcceptHandler, so AcceptHandler
                        // receives Protocol objects rather than bytes; outgoing byte arrays are
                        // written as they are.
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(65535, 0, 2, -2, 0),
                                new ByteArrayDecoder(),
                                new ByteArrayEncoder(),
                                new BizClientHandler(),
                                new AcceptHandler());
                    }
                });
        ChannelFuture future = bootstrap.connect(Common.BUSSI_SVR_URL, Common.BUSSI_SVR_port);
        // Kept before the connect completes, so closeConnect can close the channel even while it
        // is still connecting.
        channel = future.channel();
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture f) {
                // Only failure is handled here; success carries on in
                // BizClientHandler.channelActive.
                if (!f.isSuccess()) {
                    Logger.debug(TAG, "connect failed: " + f.cause());
                    NetStatu.busiStatus = 4;
                    loginFail();
                }
            }
        });
    }

    /** Closes the connection; the event loop stays for the next one. */
    public synchronized void closeConnect() {
        // Clearing the manager's context before the close is what lets channelInactive tell this
        // close apart from a lost connection.
        GLPushManager.getInstance().setmChannelHandlerContext(null);
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }

    /** Closes the connection and its event loop. */
    public synchronized void closeAll() {
        // The channel is closed first, then the loop is let finish its pending tasks; a later
        // connect creates a new group.
        closeConnect();
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }

    /**
     * Shared by every failure path; it does nothing when no PushBackFace is registered.
     */
    static void loginFail() {
        PushBackFace back = GLPushManager.getInstance().getmPushBackFace();
        if (back != null) {
            back.LoginFail();
        }
    }

    /**
     * Logs in when the connection is up, keeps the login's key, sends heartbeats and passes each
     * frame on to AcceptHandler as a Protocol.
     */
    public static class BizClientHandler extends ChannelInboundHandlerAdapter {

        /**
         * This connection's heartbeat task, cancelled when the connection goes inactive so an old
         * connection's timer stops.
         */
        ScheduledFuture<?> heartBeat;

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            Logger.debug(TAG, "connected");
            // Registered before buildLogin and before the heartbeat, both of which go through
            // GLPushManager.
            GLPushManager.getInstance().setmChannelHandlerContext(ctx);
            // Status 9 is set before any login reply arrives, so the heartbeat check below also
            // requires a stored login result.
            NetStatu.busiStatus = 9;
            GLPushManager.getInstance().buildLogin();
            // The first heartbeat fires HEART_REQUEST_TIME seconds after connecting and then
            // repeats every HEART_REQUEST_TIME seconds on the channel's event loop. A tick is
            // skipped, and the schedule keeps running, while the status is not 9 or no login has
            // succeeded, for example after a refused login set status 6.
            heartBeat = ctx.executor().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (NetStatu.busiStatus == 9 && GLPushManager.getInstance().getmLoginResult() != null) {
                        GLPushManager.getInstance().writeMsg(Param.buildHeartBeatData());
                    }
                }
            }, Common.HEART_REQUEST_TIME, Common.HEART_REQUEST_TIME, TimeUnit.SECONDS);
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (heartBeat != null) {
                heartBeat.cancel(false);
            }
            // A connection closed on purpose is no longer the manager's; only the current one
            // counts as lost.
            if (GLPushManager.getInstance().getmChannelHandlerContext() == ctx) {
                Logger.debug(TAG, "connection lost");
                GLPushManager.getInstance().setmChannelHandlerContext(null);
                NetStatu.busiStatus = 10;
            }
            super.channelInactive(ctx);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            // Each msg is one whole frame as the decoders deliver it; a frame that ProtocolHandler
            // cannot parse is dropped and the connection stays open.
            Protocol protocol = ProtocolHandler.parseProtocol((byte[]) msg);
            if (protocol == null) {
                Logger.debug(TAG, "dropped a frame that is not a protocol frame");
                return;
            }
            // Only the login reply is acted on here; every parsed frame, this one included, still
            // goes on to AcceptHandler.
            if (protocol.getCmdId() == 24914) { // 登录返回
                LoginResult result = DecoderData.getLoginResult(protocol.getData());
                PushBackFace back = GLPushManager.getInstance().getmPushBackFace();
                // Success stores the result, which enables heartbeats, and the key; a refusal sets
                // status 6, which stops heartbeats, and leaves any earlier result untouched.
                if (result.getCode() == CmdContants.SUCCESS) {
                    Logger.debug(TAG, "login ok, glsxKey = " + result.getGlsxkey());
                    GLPushManager.getInstance().setmLoginResult(result);
                    GLPushManager.getInstance().setGlsxKey(result.getGlsxkey());
                    if (back != null) {
                        back.LoginSuccess();
                    }
                } else {
                    Logger.debug(TAG, "login refused: " + result.getCode() + " " + result.getErrMessage());
                    NetStatu.busiStatus = 6;
                    if (back != null) {
                        back.LoginFail();
                    }
                }
            }
            // The parsed Protocol, not the raw bytes, goes to the next inbound handler.
            ctx.fireChannelRead(protocol);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Logger.debug(TAG, "exceptionCaught: " + cause);
            // Any pipeline error closes the connection, which then runs channelInactive.
            ctx.close();
        }
    }
}
