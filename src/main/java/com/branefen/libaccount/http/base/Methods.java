/*
 * Collects the names of server methods as public static final String constants, grouped under
 * short block comments, with no behaviour, state or call order of its own. Most values are
 * dot-separated names whose leading segments group them by service, and GET_FLOW_PACKAGES alone
 * uses an action-style path. Each constant is a compile-time constant, so javac copies the literal
 * into every class that reads it, and an edited value reaches only callers that are recompiled.
 * Several constants hold identical strings, so code that compares method names by value cannot
 * tell those pairs apart.
 */
package com.branefen.libaccount.http.base;

/**
 * Only static constants are declared and no constructor, so Java supplies a public no-argument
 * one; an instance would carry nothing, and every member is reached through the class name.
 */
public class Methods {

    /**
     * 获取导航栏列表
     */
    public static final String GET_HOMEP_NAVIGATIONBAR_LIST_NEW
            ="glsx.ddcb.mobile.getNewNavigationBarList";
    /**
     * 获取页面的详情
     */
    public static final String GET_PAGE_DETAIL = "glsx.ddcb.mobile.getPageDetail";

    /**
     * 轨迹数据列表
     */
    public static final String OTHER_CAR_TRACK_DATA_LIST = "glsx.ddcb.mobile.allJourneyCalendar";
    /**
     * 晒车云相册
     */
    public static final String GET_USER_IMAGE_LIST = "glsx.show.mobile.getUserImgList";
    /**
     * 获取用户的所有流量包
     */
    public static final String GET_FLOW_PACKAGES = "getFlowPackages.action";

    /**
     * 账号登录
     */
    public static final String ACCOUNT_LOGING = "glsx.common.account.login";
    /**
     * 微信登录
     */
    public static final String WEIXIN_LOGIN = "glsx.common.login.wechat";
    /**
     * 手机或微信登录
     */
    public static final String COMMITLOGINCOD = "glsx.common.login.checkcode";
    /**
     * 手机号验证
     */
    public static final String PHONENUM_ISREGISTERED = "glsx.common.mobile.validate";
    /**
     * 手机号码与微信关联
     */
    public static final String RELATION_PHONENUM_AND_WEIXIN = "glsx.common.login.checkcode";
    /**
     * 获取短信验证码
     */
    public static final String REQUEST_LOGINCOD = "glsx.message.sendmessage";
    /**
     * 发送验证码验证（修改密码）
     */
    public static final String CHECKFIXPWD_CODE = "glsx.message.ckeckmessagecode";
    /**
     * 检测手机号是否绑定微信
     */
    public static final String CHECKPHONE_NUM_RELATION_WEIXIN = "glsx.common.check.bindWechat";
    /**
     * 开机动画
     */
    public static final String LOAD_PAGE = "glsx.service.mobile.loadpage";
    /**
     * 检测升级
     */
    public static final String UPDATE_SERVICE = "glsx.service.mobile.updateservice";
    /**
     * 检测APP 升级
     */
    public static final String UPDATE_VERSION = "glsx.common.app.upgrade";
    /**
     * 修改昵称、头像
     */
    public static final String COMMIT_NICKNAME_PIC = "glsx.common.nickportrait.update";
    /**
     * 账号注销
     */
    public static final String OFF_ACCOUNT = "glsx.common.account.off";
    /**
     * 重置密码
     */
    public static final String COMMIT_NEWPWD = "glsx.common.password.reset_v2";
    /**
     * 首页用户数据
     */
    public static final String GET_HOMEPAGEUSER_DATA = "glsx.ddcb.mobile.getHomeData";
    /**
     * 首页模块数据
     */
    public static final String GET_HOMEPAGEMODE_DATA = "glsx.ddcb.mobile.getHomeModuleList";
    /**
     * 首页新功能提示数据
     */
    public static final String GET_HOMEPAGENEWTIPS_DATA = "glsx.ddcb.mobile.getNewIconSignList";

    /**
     * obd设备绑定检测
     */
    public static final String OBD_BIND_CHECK_DEVICE = "glsx.common.check.device";
    /**
     * obd设备绑定车辆信息
     */
    public static final String OBD_BIND_CAR_INFO = "glsx.common.bind.info";
    /**
     * obd设备绑定车辆接口
     */
    public static final String CAR_BIND_DEVICE = "glsx.common.car.bind";
    /**
     * 切换绑定车辆接口
     */
    public static final String CAR_CHANGE_CAR_BINDING = "glsx.common.car.changeCarBinding";
    /**
     * obd设备激活过程
     */
    public static final String BIND_ACTIVE_DEVICE = "glsx.common.active.device";
    /**
     * 车型
     */
    public static final String CAR_TYPE = "glsx.common.cartype.list";
    /**
     * 燃油种类
     */
    public static final String OBD_OIL_TYPE = "glsx.common.oiltype.list";
    /**
     * 车辆系列
     */
    public static final String CAR_SERIES = "glsx.common.carseries.list";
    /**
     * 车辆品牌
     */
    public static final String CAR_BRAND = "glsx.common.carbrand.list";
    /**
     * 创建车辆
     */
    public static final String CAR_CREATE = "glsx.common.car.create";
    /**
     * 用户车辆信息
     */
    public static final String GET_USER_CAR_INFO = "glsx.common.car.getUserCarInfo";
    /**
     * 已绑定车辆
     */
    public static final String ACCOUNT_DEVICES = "glsx.ddcb.mobile.accountdevices";
    /**
     * 联网辅助设备绑定完成
     */
    public static final String BIND_DEVICE_TYPE_VEHICLE_WIFI = "glsx.common.bind.peripheral";
    /**
     * 车辆故障
     */
    public static final String CAR_CHECK_OBJS = "glsx.obd.fault.list";
    /**
     * 车辆故障评分
     */
    public static final String OBD_CHECK_CAR = "glsx.obd.fault.newscore";
    /**
     * 车辆故障详情
     */
    public static final String OBD_FAULT_DETAIL = "glsx.obd.fault.detail";
    /**
     * 爱车首页信息
     */
    public static final String ACCOUNT_INFOS = "glsx.ddcb.mobile.getAccountPageDetail";
    /**
     * 车辆拔出
     */
    public static final String DIDICAR_STATUS = "glsx.obd.remind.pullOut";
    /**
     * 电子狗告警状态
     */
    public static final String CAR_EDOG_STATUS = "glsx.ddcb.mobile.getEDogWarningStatus";
    /**
     * 电子狗告警状态设置
     */
    public static final String CAR_EDAO_SET_STATUS = "glsx.ddcb.mobile.setEDogWarningStatus";
    /**
     * 车辆告警提醒
     */
    public static final String WARN = "glsx.obd.remind.get";
    /**
     * 车辆告警提醒设置
     */
    public static final String WARN_UPDATE = "glsx.obd.remind.config";
    /**
     * 车辆解绑
     */
    public static final String UNBIND_DEVICE = "glsx.common.userAccount.unbind";
    /**
     * 车辆基础信息修改
     */
    public static final String CAR_UPDATE = "glsx.common.car.update";
    /**
     * 车辆删除
     */
    public static final String CAR_DELETE = "glsx.common.car.delete";

    /**
     * 车辆积分
     */
    public static final String CAR_JIFEN = "glsx.ddcb.mobile.gettotaljifen";
    /**
     * 车辆积分明细
     */
    public static final String CAR_JIFEN_DETAIL = "glsx.ddcb.mobile.getjifendetail";
    /**
     * 车辆估值横幅
     */
    public static final String CAR_FAST_LOAN_BANNER = "glsx.ddcb.mobile.carValuationBanner";
    /**
     * 车辆估值
     */
    public static final String LOAN_CAR_BRAND = "glsx.ddcb.mobile.listCarValuationCarBrand";
    /**
     * The car valuation block continues with series, type and city lists and then price and count
     * lookups; these five lines have no doc comments and fall under the one above LOAN_CAR_BRAND.
     */
    public static final String LOAN_CAR_SYSTEM = "glsx.ddcb.mobile.listCarValuationCarSeries";
    public static final String LOAN_CAR_TYPE = "glsx.ddcb.mobile.listCarValuationCarType";
    public static final String LOAN_CITY_LIST = "glsx.ddcb.mobile.listCarValuationCity";
    public static final String LOAN_LIMIT = "glsx.ddcb.mobile.getCarValuationPrice";
    public static final String LOAN_PER_NUN = "glsx.ddcb.mobile.getCarValuationCount";
    /**
     * 电子狗更新项
     */
    public static final String CAR_EDOG_COUNT_UPDATE = "glsx.ddcb.mobile.getEDogUpdateItems";
    /**
     * 签到接口
     */
    public static final String CAR_INTEGRAL_SIGN = "glsx.ddcb.mobile.signin";
    /**
     * 我的常用地址
     */
    public static final String COMMONADDRESS = "glsx.ddcb.mobile.commonaddressdetail";
    /**
     * 更新常用地址
     */
    public static final String FIXCOMMONADDRESS = "glsx.ddcb.mobile.commonaddressupdate";
    /**
     * 常用地址添加
     */
    public static final String COMMNON_ADDRESS_ADD = "glsx.ddcb.mobile.commonaddressadd";
    /**
     * 爱车卡片
     */
    public static final String CARD_INFO = "glsx.show.mobile.cardInfo";
    /**
     * 车辆导航到目的地
     */
    public static final String CAR_NAVIGATION_SEND = "glsx.ddcb.mobile.sendNaviAdress";
    /**
     * 获取校正过后的当前车辆位置
     */
    public static final String CARMIRRORPHOTOINFORMATION = "glsx.ddcb.mobile.getLastPictureAndPosition";
    /**
     * 根据id获取后视镜照片
     */
    public static final String GET_MIRRORPHOTO_BY_ID = "glsx.ddcb.mobile.getMirrorPhotoById";
    /**
     * 获取一天中所有后视照片列表或根据事件id获取前后共2分钟的照片列表
     */
    public static final String GET_MIRRORPHOTO_DAYLIST = "glsx.ddcb.mobile.getMirrorPhotoListByEvent";
    /**
     * 请求拍照或录像
     */
    public static final String REQUESTTAKEPHOTOORVIDEOTAPE = "glsx.ddcb.mobile.takePhotoAndVideo";

    /**
     * 获取距离原车位置
     */
    public static final String DEVICE_NEW_POI_RECENT = "glsx.ddcb.mobile.newpoirecent";
    /**
     * 获取后视镜位置
     */
    public static final String DEVICE_NEW_POI_RECENTBYID = "glsx.ddcb.mobile.getXiaoJingMirrorPosition";
    /**
     * 设备照相
     */
    public static final String GET_CARPHOTOLIST = "glsx.xcjly.mobile.getPhotoList";

    /**
     * 老司机月数据详情
     */
    public static final String GOOD_CAR_OWNER_INFORMATION = "glsx.ddcb.mobile.getGoodDriversInfo";

    /**
     * 门锁控制
     */
    public static final String GET_CONTROL_CARORDER = "glsx.xcjly.mobile.operation";
    /**
     * 用车日历
     */
    public static final String GET_CAR_CORDER_XCJLY = "glsx.ddcb.mobile.xcjlyCarUseCalendar";
    /**
     * 刪除已拍的车窗照片
     */
    public static final String GET_DEL_CARORDER_PHOTO = "glsx.xcjly.mobile.delPhoto";

    /**
     * The six constants from here to SHARE_POSITION have no doc comment; their values name the
     * attention, fan and praise lists, the follow and cancel-follow actions, and a position share.
     */
    public static final String GET_ATTentions = "glsx.ddcb.mobile.getAttentions";
    public static final String GET_FANS = "glsx.ddcb.mobile.getFans";
    public static final String GET_PRAISES = "glsx.ddcb.mobile.getPraises";
    public static final String TO_ATTENTION = "glsx.ddcb.mobile.toAttention";
    public static final String CANCEL_ATTENTION = "glsx.ddcb.mobile.cancelAttention";
    public static final String SHARE_POSITION = "glsx.ddcb.mobile.positionshare";

    /**
     * 自动登录
     */
    public static final String AUTOLOGIN = "glsx.common.login.key";

    /**
     * 云安防
     */
    public static final String CLOUD_SECURITY_LIST = "glsx.aielf.cloud.security.list";
    /**
     * Switch, save and delete for cloud security entries belong to the block opened by
     * CLOUD_SECURITY_LIST, and all four values share one cloud security segment.
     */
    public static final String CLOUD_SECURITY_SWITCH = "glsx.aielf.cloud.security.update.switch";
    public static final String CLOUD_SECURITY_SAVE = "glsx.aielf.cloud.security.save";
    public static final String CLOUD_SECURITY_DELETE = "glsx.aielf.cloud.security.del";
    /**
     * 消息
     */
    public static final String MY_MESSAGE_NEW_DATA = "glsx.ddcb.mobile.getNewestmessage";
    /**
     * Paired with MY_MESSAGE_NEW_DATA under the message comment: that value names the newest
     * message, this one a message list.
     */
    public static final String MY_MESSAGE_TYPE_DATA = "glsx.ddcb.mobile.getMyMessageList";

    /**
     * 每日行程
     */
    public static final String OBD_DRIVER_SCORE_DETAIL = "glsx.obd.journey.pageList";
    /**
     * 行程统计概览
     */
    public static final String OBD_DRIVER_SCORE_ALL = "glsx.obd.drive.total";
    /**
     * 车辆历史行程
     */
    public static final String CAR_TRACK_DATA_LIST = "glsx.ddcb.mobile.journeyCalendar";
    /**
     * 指定日期的所有行程列表
     */
    public static final String OTHER_SPECIFIED_DATE_CAR_TRACK_LIST = "glsx.ddcb.mobile.allJourneyListByDate";
    /**
     * 指定日期的行程列表
     */
    public static final String SPECIFIED_DATE_CAR_TRACK_LIST = "glsx.obd.journeyPOI.pageListByDay";
    /**
     * 行程详情
     */
    public static final String CAR_TRACK_LIST = "glsx.obd.journeyPOI.pageList";
    /**
     * CAR_TRACK_LIST_2 sits in a different service group from CAR_TRACK_LIST, so the suffix does
     * not make it a second form of the same server method.
     */
    public static final String CAR_TRACK_LIST_2 = "glsx.ddcb.mobile.allJourneyList";
    /**
     * OBD_TRAVEL_LOCUS has no doc comment of its own; its value names a point list in the same obd
     * group as CAR_TRACK_LIST.
     */
    public static final String OBD_TRAVEL_LOCUS = "glsx.obd.poi.list";
    /**
     * 联网辅助设备轨迹
     */
    public static final String OTHER_EQUIPMENT_TRAVEL_LOCUS = "glsx.ddcb.mobile.journeyDetail";
    /**
     * 删除轨迹
     */
    public static final String DELETE_JOURNEY_POI = "glsx.ddcb.mobile.deleteJourneyPoi";

    /**
     * 油耗消费统计
     */
    public static final String COST_TOTAL = "glsx.obd.consume.all";
    /**
     * Month and week consumption statistics fall under the fuel cost comment with COST_TOTAL, and
     * all three values share the consume segment.
     */
    public static final String COST_MONTH_NEW = "glsx.obd.consume.monthStatistics";
    public static final String COST_WEEK = "glsx.obd.consume.week";

    /**
     * Today's analysis and the oil price setter and getter also use the consume segment even
     * though a blank line separates them from the COST_ group.
     */
    public static final String COST_OIL_ANALYZE_DATA = "glsx.obd.consume.todayAnalysis";
    /**
     * COST_OIL_SET_OIL_PRICE_DATA and COST_OIL_GET_OIL_PRICE_DATA form a write and read pair for
     * the oil price.
     */
    public static final String COST_OIL_SET_OIL_PRICE_DATA = "glsx.obd.consume.setOilPrice";
    public static final String COST_OIL_GET_OIL_PRICE_DATA = "glsx.obd.consume.getOilPrice";
    /**
     * 消息记录
     */
    public static final String ERROR_SYSTEM_MESSAGE_DATA = "glsx.ddcb.mobile.getMessageList";
    /**
     * 违章查询
     */
    public static final String TRAFFIC_PECCANCY_CITY = "glsx.ddcb.mobile.getWzcxCityList";
    /**
     * Query info and the record list complete the violation lookup started by
     * TRAFFIC_PECCANCY_CITY; all three values carry the same Wzcx segment.
     */
    public static final String TRAFFIC_PECCANCY_QUERY = "glsx.ddcb.mobile.getWzcxUserQueryInfo";
    public static final String TRAFFIC_PECCANCY = "glsx.ddcb.mobile.getWzcxIllegalRecordList";
    /**
     * 智能助理消息盒子
     */
    public static final String TEND_MSGBOX_LIST_GET = "glsx.aielf.message.box.look";
    /**
     * 获取事件相关的媒体文件
     */
    public static final String TEND_MEDIA_FILES_GET = "glsx.accounts.media.files.with.behavior";


    /**
     * 商城
     */
    public static final String SHOP_AD_LIST = "glsx.ddcb.mobile.malladvertiselist";
    /**
     * The shop names cover product list, detail and order submit, then order list and detail,
     * product online status, repay and cancel, all under one mall prefix.
     */
    public static final String SHOP_GOODS_LIST = "glsx.ddcb.mobile.mallproductlist";
    public static final String SHOP_GOODS_DETAIL = "glsx.ddcb.mobile.mallproductdetail";
    public static final String SHOP_GOODS_SUBMIT = "glsx.ddcb.mobile.mallordersubmit";
    public static final String SHOP_HISTORY_LIST = "glsx.ddcb.mobile.mallorderlist";
    public static final String SHOP_ORDER_DETAIL = "glsx.ddcb.mobile.mallorderdetail";
    public static final String SHOP_ORDER_STATUS = "glsx.ddcb.mobile.mallproductonlinestatus";
    public static final String SHOP_MALLORDER_REPAY = "glsx.ddcb.mobile.mallorderrepay";
    public static final String SHOP_MALLORDER_CANCE = "glsx.ddcb.mobile.mallordercancel";

    /**
     * 快捷设置接口
     */
    public static final String SUBSCRIBE_HOME_SHOW = "glsx.ddcb.mobile.subscribeHomeShow";
    /**
     * Setter that goes with SUBSCRIBE_HOME_SHOW; its value is the show name with Set appended.
     */
    public static final String SUBSCRIBER_HOME_SET = "glsx.ddcb.mobile.subscribeHomeShowSet";
    /**
     * 用户地址及账户信息
     */
    public static final String USER_PROVINCE_LIST = "glsx.ddcb.mobile.getAllProvinceList";
    /**
     * The value names a city list fetched by province id, the companion of USER_PROVINCE_LIST
     * above.
     */
    public static final String USER_CITY_LIST = "glsx.ddcb.mobile.getCityListByProvinceId";
    public static final String USER_ADDRESS = "glsx.ddcb.mobile.getAddressList";
    public static final String USER_ADD_ADDRESS = "glsx.ddcb.mobile.addAddress";
    public static final String USER_UPDATE_ADDRESS = "glsx.ddcb.mobile.updateAddress";
    public static final String USER_DEL_ADDRESS = "glsx.ddcb.mobile.deleteAddress";
    public static final String USER_DEFAULT_ADDRESS = "glsx.ddcb.mobile.getDefaultAddress";
    /**
     * Icon and nickname updates have separate names here, while COMMIT_NICKNAME_PIC further up
     * names a combined nickname and portrait update.
     */
    public static final String UPDATA_ACCOUNT_ICON = "glsx.common.portrait.update";
    public static final String UPDATA_ACCOUNT_NICKNAME = "glsx.common.nickname.update";
    public static final String UPDATE_ACCOUNT_CITY_DETAIL = "glsx.common.accountcitydetail.update";
    /**
     * USER_DEVICE_BIND_INFO lives in the common active group, apart from ACCOUNT_DEVICES, whose
     * value names account devices in the mobile group.
     */
    public static final String USER_DEVICE_BIND_INFO = "glsx.common.active.accountdevices";

    /**
     * 未读消息消息
     */
    public static final String GET_ALL_NOT_READ_MESSAGE = "glsx.ddcb.mobile.getAllNotReadMessage";

    /**
     * 消息推送
     */
    public static final String GET_MESSAGE_PUSH_CONFIG_LIST = "glsx.ddcb.mobile.getMessagePushConfigList";
    /**
     * Update counterpart of GET_MESSAGE_PUSH_CONFIG_LIST; the two values differ only in the get
     * and update verbs and the List suffix.
     */
    public static final String UPDATE_MESSAGE_PUSH_CONFIG = "glsx.ddcb.mobile.updateMessagePushConfig";


    /**
     * 用户中心模块
     */
    public static final String GET_ADVERTISE_LIST = "glsx.ddcb.mobile.getadvertiselist";
    /**
     * GET_CARDS has no doc comment and sits with the advertise list under the user centre block.
     */
    public static final String GET_CARDS = "glsx.ddcb.mobile.getCards";
    /**
     * 用户流量
     */
    public static final String GET_FLOW_BY_USERID = "glsx.ddcb.mobile.getFlowByUserId";
    /**
     * The device record info name has no doc comment and falls under the user flow block with
     * GET_FLOW_BY_USERID.
     */
    public static final String GET_DEVICE_RECORD_INFO = "glsx.ddcb.mobile.getDeviceRecordInfo";

    /**
     * 广场接口
     */
    public static final String GET_SUBJECT_LIST = "glsx.show.mobile.getsubjectlist";
    /**
     * The square block continues with subject cards and focus subject info, then reading and
     * publishing card comments.
     */
    public static final String GET_SUBJECT_CARDS = "glsx.show.mobile.getsubjectcards";
    public static final String GET_THEME_INFO = "glsx.show.mobile.getfocussubjectinfo";
    public static final String GET_APP_CARD_COMMENTS = "glsx.show.mobile.getappcardcomments";
    public static final String PUB_APP_CARD_COMMENT = "glsx.show.mobile.pubappcardcomment";

    /**
     * ACCIDENT_DAMAGE_PHOTO_UPLOAD and UPLOAD_FILE hold the same string, so both name one server
     * method, and editing one constant leaves the other as it was.
     */
    public static final String ACCIDENT_DAMAGE_PHOTO_UPLOAD = "glsx.accounts.biz.upload.file";
    //文件上传
    public static final String UPLOAD_FILE = "glsx.accounts.biz.upload.file";

    /**
     * The rescue event names cover a customer submit, a customer list, a lookup by id and a
     * collision config; none has a doc comment.
     */
    public static final String ACCIDENT_DAMAGE_PHOTO_SUBMIT = "glsx.ddcb.rescueevent.customer.submit";
    public static final String ACCIDENT_DAMAGE_RECORD_LIST = "glsx.ddcb.rescueevent.customer.list";
    public static final String ACCIDENT_DAMAGE_RECORD_DETAILS = "glsx.ddcb.rescueevent.by.id";
    public static final String ACCIDENT_CONSULT_INFO = "glsx.ddcb.rescueevent.get.collision.config";


    /**
     * 游记接口
     */
    public static final String TRAVEL_PUBLISH = "glsx.aielf.travel.note.add";
    /**
     * The travel note block goes on with share, delete, list and detail, thumb add and cancel, the
     * comment and thumb lists, and adding a comment.
     */
    public static final String TRAVEL_SHARE = "glsx.aielf.travel.note.add.share";
    public static final String TRAVEL_DELETE = "glsx.aielf.travel.note.delete";
    public static final String TRAVEL_NOTE_LIST = "glsx.aielf.travel.note.list";
    public static final String TRAVEL_DETAIL = "glsx.aielf.travel.note.detail";
    public static final String TRAVEL_THUMB_ADD = "glsx.aielf.travel.note.add.thumb";
    public static final String TRAVEL_THUMB_CANCEL = "glsx.aielf.travel.note.cancel.thumb";
    public static final String TRAVEL_NOTE_COMMENT_LIST = "glsx.aielf.travel.note.comment.list";
    public static final String TRAVEL_NOTE_THUMB_LIST = "glsx.aielf.travel.note.thumb.list";
    public static final String TRAVEL_ADD_COMMENT = "glsx.aielf.travel.note.add.comment";

    /**
     * DELETECRASHPHOTO names deleting a mirror photo by id, while DELETE_CRA_SHPHOTO_BY_BEHAVIORID
     * at the end names deleting by behaviour id.
     */
    public static final String DELETECRASHPHOTO = "glsx.ddcb.mobile.deleteMirrorPhotoById";
    /**
     * These three upload names sit in a common segment of the accounts biz group, unlike
     * UPLOAD_FILE: upload with file info, get an upload token, and check and list fragment
     * details.
     */
    public static final String FILE_UPLOAD_UPLOAD_FILE = "glsx.accounts.biz.common.uploadFileWithFileInfo";
    public static final String FILE_UPLOAD_GET_TOKEN = "glsx.accounts.biz.common.getUploadFileToken";
    public static final String FILE_UPLOAD_CHECK_BURST_INFO = "glsx.accounts.biz.common.checkAndListFragmentDetail";

    /**
     * From here to CONFIEM_PWD the constants mix show and common groups with no block comment;
     * only the trailing // notes label a few of them.
     */
    public static final String SHANGBAO = "glsx.show.mobile.reportfault";
    public static final String CHECK_CLEAR = "glsx.show.mobile.clearfault";
    public static final String SERVER_PUBLISH_CARD = "glsx.show.mobile.publishcard";
    public static final String SERVER_LIST_CARD = "glsx.show.mobile.listcard";
    public static final String SERVER_PUBLISH_IMG_CARD = "glsx.show.mobile.publishimgcard";
    public static final String SERVER_COMMEND_CARD = "glsx.show.mobile.commentcard";
    public static final String SERVER_DELETE_CARD = "glsx.show.mobile.delete.card";
    /**
     * SERVER_UPDATE_PASSWORD, COMMIT_NEWPWD and SERVER_FORGET_PASSWORD name three different
     * password methods: update, reset_v2 and reset.
     */
    public static final String SERVER_UPDATE_PASSWORD = "glsx.common.password.update";
    public static final String SERVER_FEED_BACK = "glsx.show.mobile.feedback";
    public static final String SERVER_MY_REVIEW = "glsx.show.mobile.iscommentcard";
    public static final String SERVER_MODIFY_USER_INFO = "glsx.common.accountdetail.update";
    public static final String SERVER_SHINE_LIST_CARD = "glsx.show.mobile.loadlistcard";
    public static final String SERVER_SHINE_LIST_CARD_SORT = "glsx.show.mobile.loadlistcardsort";
    public static final String SERVER_SHINE_POST_COUNT = "glsx.show.mobile.latestcards";
    public static final String SERVER_INFORM_AGAINST = "glsx.show.mobile.inform.against";//举报
    public static final String SERVER_MY_PUBLISH_CARD = "glsx.show.mobile.getmycards";//我的发布
    public static final String REQUEST_PHOTO_GRAPH = "glsx.ddcb.mobile.askPhotograph";//请求手机拍照
    public static final String REMOTE_CAR_NEW_PHOTO = "glsx.ddcb.mobile.getPhotographList";//获取手机最近的一张照片
    public static final String SERVER_FORGET_PASSWORD = "glsx.common.password.reset";
    /**
     * CONFIEM_PWD names a password check in the common check group, next to the check names used
     * for devices and WeChat binding.
     */
    public static final String CONFIEM_PWD = "glsx.common.check.password";


    /**
     * 道路订阅相关接口
     */
    public static final String ROAD_SUBSCRIBE = "glsx.ddcb.mobile.roadsubscribe";
    /**
     * Road subscription detail, add, delete and update follow ROAD_SUBSCRIBE; the last three
     * constant names use SUBSCRIBER while their values use subscribe.
     */
    public static final String ROAD_SUBSCRIBE_DETAIL = "glsx.ddcb.mobile.roadsubscribedetail";
    public static final String ROAD_SUBSCRIBER_ADD = "glsx.ddcb.mobile.roadsubscribeadd";
    public static final String ROAD_SUBSCRIBER_DELETE = "glsx.ddcb.mobile.roadsubscribedelete";
    public static final String ROAD_SUBSCRIBER_UPDATE = "glsx.ddcb.mobile.roadsubscribeupdate";

    /**
     * POINT_SUBSCRIBER_ADD sits in the road subscription block but its value adds a point
     * subscription, not a road.
     */
    public static final String POINT_SUBSCRIBER_ADD = "glsx.ddcb.mobile.pointsubscribeadd";
    /**
     * COMMON_ADDRESS_ADD, COMMON_ADDRESS_DETAIL and COMMON_ADDRESS_FIX hold exactly the values of
     * COMMNON_ADDRESS_ADD, COMMONADDRESS and FIXCOMMONADDRESS; only COMMON_ADDRESS_DELETE has no
     * twin.
     */
    public static final String COMMON_ADDRESS_ADD = "glsx.ddcb.mobile.commonaddressadd";
    public static final String COMMON_ADDRESS_DELETE = "glsx.ddcb.mobile.commonaddressdelete";
    public static final String COMMON_ADDRESS_DETAIL = "glsx.ddcb.mobile.commonaddressdetail";
    public static final String COMMON_ADDRESS_FIX = "glsx.ddcb.mobile.commonaddressupdate";

    /**
     * BIND_CHECK_DEVICE holds the same value as OBD_BIND_CHECK_DEVICE, so the two constants name
     * one server method.
     */
    public static final String BIND_CHECK_DEVICE = "glsx.common.check.device";
    /**
     * Its value names a latest location call in the accounts biz group, unlike the mobile-group
     * position names further up.
     */
    public static final String REMOTE_DEVICES_NEW_POSITION = "glsx.accounts.biz.location.latest.sn";
    //获取设备参数
    public static final String REMOTE_GET_DEVICE_SETTINGS = "glsx.accounts.setparams.info";
    //请求设置设备参数
    public static final String REMOTE_REQUEST_DEVICE_SETTINGS = "glsx.accounts.commond.setparams";

    /**
     * Driver memory info and the driver data report open the accounts media and driver group; the
     * trailing notes on the following lines describe the rest.
     */
    public static final String DRIVER_MEMORY_INFO = "glsx.accounts.driver.memory.info";
    public static final String DRIVER_DATA_REPORT = "glsx.accounts.driver.data.report";
    public static final String REMOTE_MEDIA_LIST = "glsx.accounts.media.remote.list";//远程获取终端媒体列表
    public static final String DRIVER_MEDIA_FILE_LIST = "glsx.accounts.media.file.list";//媒体文件列表
    public static final String DRIVER_VIDEO_INFO = "glsx.accounts.driver.video.info";//请求设备上传媒体数据
    public static final String REMOTE_DRIVER_LOOK_BACK_LIST = "glsx.accounts.driver.look.back.list";//远程获取视频列表
    public static final String REMOTE_DRIVER_GET_VIDEO_URL = "glsx.accounts.driver.get.video.url";//终端远程获取视频URL
    public static final String REMOTE_VIDEO_LIVE = "glsx.accounts.media.remote.video.live";//远程直播视频操作
    public static final String REMOTE_VIDEO_OPERATE = "glsx.accounts.media.remote.operate";//视频操作
    /**
     * The two GPS names in the media group, record and statics, carry no notes.
     */
    public static final String REMOTE_MEDIA_GPS_RECORD = "glsx.accounts.media.gps.record";
    public static final String REMOTE_MEDIA_GPS_STATICS = "glsx.accounts.media.gps.statics";

    /**
     * FUNCTION_LIST's value names a common device list in the mobile group.
     */
    public static final String FUNCTION_LIST = "glsx.ddcb.mobile.getCommonDeviceList";

    /**
     * Deleting by behaviour id, the companion of DELETECRASHPHOTO, which deletes by photo id.
     */
    public static final String DELETE_CRA_SHPHOTO_BY_BEHAVIORID = "glsx.ddcb.mobile.deleteMirrorPhotoByBehaviorId";//删除照片

}
