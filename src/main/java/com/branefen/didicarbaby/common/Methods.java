/*
 * Collects service method identifiers as public static final String constants, one per call, with
 * no behaviour of its own. Each value is a dotted name that starts with glsx, then a group segment
 * such as service, common, obd, ddcb, bbox, xcjly, show, message or switch, then further segments
 * ending in an action name, for example glsx.obd.consume.week. Every field is a compile-time
 * constant, so javac copies its value into each class that reads it, and a changed value reaches
 * only those callers that are recompiled. A few pairs of constants hold the same string, so
 * different field names can reach one method.
 */
package com.branefen.didicarbaby.common;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one; callers read the fields through the class name, as in Methods.COST_WEEK.
 */
public class Methods {
    /**
     * 行程计划获取服务列表
     */
    public static final String USER_SERVICES = "glsx.service.mobile.getuserservices";
    /**
     * 行程计划获取全部服务信息
     */
    public static final String ALL_SERVICES = "glsx.service.mobile.getallservices";
    /**
     * 行程计划获取用户积分
     */
    public static final String SN_POINTS = "glsx.service.mobile.jifen";
    /**
     * 行程计划添加服务
     */
    public static final String UPDATE_SERVICE = "glsx.service.mobile.updateservice";

    /**
     * 行程计划是否满足服务条件
     */
    public static final String IS_HAS_JI_FEN = "glsx.service.mobile.ishasjifen";

    /**
     * Write counterpart of CAR_EDOG_STATUS on the next line: both values end in EDogWarningStatus
     * and differ only in the set or get prefix of the action.
     */
    public static final String CAR_EDAO_SET_STATUS = "glsx.ddcb.mobile.setEDogWarningStatus";
    /**
     * Read side of the warning-status pair, in the glsx.ddcb group rather than the glsx.service
     * group used by the constants above it.
     */
    public static final String CAR_EDOG_STATUS = "glsx.ddcb.mobile.getEDogWarningStatus";
    /**
     * Third EDog constant, also under glsx.ddcb.mobile; its action is getEDogUpdateItems.
     */
    public static final String CAR_EDOG_COUNT_UPDATE = "glsx.ddcb.mobile.getEDogUpdateItems";
    /**
     * 获取服务推送
     */
    public static final String SERVER_ADVERRISING = "glsx.service.mobile.getadvertises";

    /**
     * 获取服务分类
     */
    public static final String SERVICE_TYPE = "glsx.service.mobile.getservicetype";

    /**
     * 获取关于助手列表
     */
    public static final String GET_MSG = "glsx.service.mobile.getcarassistant";

    /**
     * 发布汽车助手信息
     */
    public static final String SEND_MSG = "glsx.service.mobile.sendcarassistant";

    /**
     * 汽车分时租赁页面加载
     */
    public static final String LOAD_PAGE = "glsx.service.mobile.loadpage";

    /**
     * 绑定OBD
     */
    public static final String OBD_BIND_OBD = "glsx.common.device.bind";

    /**
     * 查询OBD评分历史时间
     */
    public static final String OBD_DRIVER_SCORE_DETAIL = "glsx.obd.journey.pageList";

    /**
     * 查询OBD总体评分
     */
    public static final String OBD_DRIVER_SCORE_ALL = "glsx.obd.drive.total";

    /**
     * 获取OBD车里程
     */
    public static final String COST_TOTAL = "glsx.obd.consume.all";

    /**
     * 获取OBD本周油耗 /里程
     */
    public static final String COST_WEEK = "glsx.obd.consume.week";

    /**
     * 获取OBD本月油耗 /里程
     */
    public static final String COST_MONTH = "glsx.obd.consume.month";
    /**
     * Sits beside COST_MONTH in the same glsx.obd.consume group but uses the monthStatistics
     * action, so moving a caller from one to the other means reading a different field, not
     * editing either value.
     */
    public static final String COST_MONTH_NEW = "glsx.obd.consume.monthStatistics";
    /**
     * Belongs to glsx.ddcb.mobile, not to the glsx.obd.consume group around it; its action is
     * deleteJourneyPoi.
     */
    public static final String DELETESTROKE = "glsx.ddcb.mobile.deleteJourneyPoi";
    /**
     * 获取OBD本日油耗 /里程
     */
    public static final String COST_TODAY = "glsx.obd.consume.today";

    /**
     * 获取OBD 90天油耗分析数据
     */
    public static final String COST_OIL_ANALYZE_DATA = "glsx.obd.consume.todayAnalysis";

    /**
     * 获取OBD油价设置->获取最近一次获取的油价
     */
    public static final String COST_OIL_GET_OIL_PRICE_DATA = "glsx.obd.consume.getOilPrice";

    /**
     * 获取OBD油价设置->设置最近一次获取的油价
     */
    public static final String COST_OIL_SET_OIL_PRICE_DATA = "glsx.obd.consume.setOilPrice";

    /**
     * 修改 昵称与头像
     */
    public static final String COMMIT_NICKNAME_PIC = "glsx.common.nickportrait.update";

    /**
     * 切换分时租赁中自己推荐服务
     */
    public static final String UPDATE_SERVICE_CUSTOMIZE = "glsx.service.mobile.updateservicecustomize";

    /**
     * 获取开通的分时租赁服务
     */
    public static final String GET_USERSERVICE_CUSTOMIZE = "glsx.service.mobile.getuserservicescustomize";

    /**
     * 获取服务列表服务
     */
    public static final String GET_ALLSERVICE_CUSTOMIZE = "glsx.service.mobile.getallservicescustomize";

    /**
     * 修改车辆信息
     */
    public static final String UPDATE_CAR_INFO = "glsx.common.accountcar.update";

    /**
     * 客户设备数量
     */
    public static final String USER_DEVICE_STATUS = "glsx.common.active.accountfunctions";

    /**
     * 获取绑定设备列表
     */
    public static final String ALL_DEVICE_BING_INFO = "glsx.common.active.accountdevices";

    /**
     * 设备详情
     */
    public static final String DEVICE_DETAIL_INFO = "glsx.common.active.devicedetail";

    /**
     * Same accountdevices action as ALL_DEVICE_BING_INFO just above, but under glsx.ddcb.mobile
     * instead of glsx.common.active, so the two strings differ and name separate methods.
     */
    public static final String ACCOUNT_DEVICES = "glsx.ddcb.mobile.accountdevices";

    /**
     * 解绑obd设备
     */
    public static final String OBD_UNBIND_OBD = "glsx.common.userAccount.unbind";

    /**
     * 显示评分详情页
     */
    public static final String OBD_SCORE_DETAIL = "glsx.obd.drive.advice";
    /**
     * Uses glsx.common.bind.peripheral, a sibling of OBD_BIND_CAR_INFO (glsx.common.bind.info)
     * further down; both sit under glsx.common.bind.
     */
    public static final String BIND_DEVICE_TYPE_VEHICLE_WIFI = "glsx.common.bind.peripheral";
    /**
     * 行驶脚印取消分享
     */
    public static final String SHARE_CANCEL_SHARE_POI = "glsx.obd.share.cancelSharePoi";

    /**
     * 创建轨迹分享
     */
    public static final String SHARE_CREATE_POI = "glsx.obd.share.createPoi";

    /**
     * 根据账号code查询用户分享的好友
     */
    public static final String SHARE_POI_BY_ACCOUNTID = "glsx.obd.share.getSharePoiByAccountId";

    /**
     * 根据分享账号查询云账号
     */
    public static final String SHARE_POI_BY_CAP_ACC = "glsx.obd.share.getSharePoiByCapAcc";

    /**
     * 参与好友分享栏目
     */
    public static final String SHARE_JOIN_SHARE_POI = "glsx.obd.share.joinSharePoi";

    /**
     * 保存云账号下分享
     */
    public static final String SHARE_SAVE_ACCOUNT_POI = "glsx.obd.share.saveAccountPoi";

    /**
     * Update member of the glsx.obd.share group; with SHARE_CREATE_POI and SHARE_CANCEL_SHARE_POI
     * it gives create, update and cancel actions on a shared poi.
     */
    public static final String SHARE_UPDATE_POI = "glsx.obd.share.updatePoi";

    /**
     * 查询用户账号详情信息
     */
    public static final String ACCOUNT_INFO = "glsx.common.accountinfo.get";
    /**
     * Distinct from ACCOUNT_INFO above: that one is glsx.common.accountinfo.get, while this one is
     * the getAccountPageDetail action under glsx.ddcb.mobile.
     */
    public static final String ACCOUNT_INFOS = "glsx.ddcb.mobile.getAccountPageDetail";
    /**
     * 车系列表查询
     */
    public static final String CAR_SERIES = "glsx.common.carseries.list";


    //   OBD相关接口

    /**
     * 车型信息查询
     */
    public static final String CAR_TYPE = "glsx.common.cartype.list";

    /**
     * 车辆品牌查询
     */
    public static final String CAR_BRAND = "glsx.common.carbrand.list";

    /**
     * Activation call in glsx.common.active, the group that also holds USER_DEVICE_STATUS,
     * ALL_DEVICE_BING_INFO and DEVICE_DETAIL_INFO.
     */
    public static final String OBD_ACTIVE_DEVICE = "glsx.common.active.device";
    /**
     * 绑定车辆
     */
    public static final String OBD_BIND_CAR_INFO = "glsx.common.bind.info";
    /**
     * 检查设备是否已绑定
     */
    public static final String OBD_BIND_CHECK_DEVICE = "glsx.common.check.device";
    /**
     * Its value is glsx.common.usercar.update, separate from UPDATE_CAR_INFO
     * (glsx.common.accountcar.update) and CAR_UPDATE (glsx.common.car.update); the three differ
     * only in the middle segment.
     */
    public static final String OBD_UPDATE_BIND_CAR = "glsx.common.usercar.update";
    public static final String CONFIGURATION = "glsx.obd.common.configuration";
    public static final String CAR_NAVIGATION_SEND = "glsx.ddcb.mobile.sendNaviAdress";
    public static final String OBD_OIL_TYPE = "glsx.common.oiltype.list";
    /**
     * WARN_UPDATE writes glsx.obd.remind.config and WARN reads glsx.obd.remind.get, while
     * WARN_STROKE between them lives in glsx.show.mobile.
     */
    public static final String WARN_UPDATE = "glsx.obd.remind.config";
    public static final String WARN_STROKE = "glsx.show.mobile.maintainmileage";
    public static final String WARN = "glsx.obd.remind.get";
    /**
     * CAR_CREATE, CAR_DELETE, CAR_UPDATE and CAR_BIND_DEVICE form the glsx.common.car group,
     * ending in create, delete, update and bind.
     */
    public static final String CAR_CREATE = "glsx.common.car.create";
    public static final String CAR_DELETE = "glsx.common.car.delete";
    public static final String CAR_UPDATE = "glsx.common.car.update";
    public static final String CAR_BIND_DEVICE = "glsx.common.car.bind";
    /**
     * OBD_TRAVEL_LOCUS, OBD_POI_RECENT and OBD_POI_SUMMARY share the glsx.obd.poi prefix and end
     * in list, recent and summary.
     */
    public static final String OBD_TRAVEL_LOCUS = "glsx.obd.poi.list";
    public static final String OBD_POI_RECENT = "glsx.obd.poi.recent";
    public static final String OBD_POI_SUMMARY = "glsx.obd.poi.summary";
    /**
     * The two glsx.obd.fault constants here pair with CAR_CHECK_OBJS (glsx.obd.fault.list) further
     * down; OBD_CHECK_CAR uses the newscore action.
     */
    public static final String OBD_FAULT_DETAIL = "glsx.obd.fault.detail";
    public static final String OBD_CHECK_CAR = "glsx.obd.fault.newscore";
    /**
     * Reads from glsx.obd.remind, the same group as WARN and WARN_UPDATE, while the next constant
     * is in glsx.ddcb.mobile.
     */
    public static final String DIDICAR_STATUS = "glsx.obd.remind.pullOut";
    public static final String DIDICAR_CARCODER_STATUS = "glsx.ddcb.mobile.xcjlyStatus";
    public static final String SHINE_THEME = "glsx.show.mobile.getfocussubject";
    /**
     * CAR_USER_INFO_NEW (glsx.common.car.info) and GET_USER_CAR_INFO
     * (glsx.common.car.getUserCarInfo) further down are different values in the same group.
     */
    public static final String CAR_USER_INFO_NEW = "glsx.common.car.info";
    public static final String CAR_CHANGE_CAR_BINDING = "glsx.common.car.changeCarBinding";
    /**
     * Uses the glsx.message group; CHECKFIXPWD_CODE below uses the same group with the
     * ckeckmessagecode action.
     */
    public static final String REQUESTLOGINCOD = "glsx.message.sendmessage";
    /**
     * Holds exactly the same string as COMMITLOGINCOD two lines down, so both constants name one
     * method, yet editing one value leaves the other unchanged.
     */
    public static final String RELATION_PHONENUM_AND_WEIXIN = "glsx.common.login.checkcode";//绑定手机与微信的接口

    /**
     * Equal to RELATION_PHONENUM_AND_WEIXIN; Java interns equal constant strings, so both fields
     * refer to the same String object and comparing them with == gives true.
     */
    public static final String COMMITLOGINCOD = "glsx.common.login.checkcode";
    public static final String CHECKFIXPWD_CODE = "glsx.message.ckeckmessagecode";

    public static final String CHECKPHONE_NUM_RELATION_WEIXIN = "glsx.common.check.bindWechat";
    /**
     * Uses reset_v2, distinct from SERVER_FORGET_PASSWORD's glsx.common.password.reset further
     * down; the suffix is part of the name, so the two are separate methods.
     */
    public static final String COMMITNEWPWD = "glsx.common.password.reset_v2";
    public static final String WEIXINLOGIN = "glsx.common.login.wechat";
    /**
     * ACCOUNT_LOGING, WEIXINLOGIN and AUTOLOGIN end in account.login, login.wechat and login.key,
     * all under glsx.common; SERVER_LOGIN_BY_QQ below adds glsx.common.qq.login.
     */
    public static final String ACCOUNT_LOGING = "glsx.common.account.login";
    public static final String AUTOLOGIN = "glsx.common.login.key";
    public static final String CONFIEM_PWD = "glsx.common.check.password";
    /**
     * Same value as VALIDATE_PHONE further down, glsx.common.mobile.validate.
     */
    public static final String PHONENUMISREGISTERED = "glsx.common.mobile.validate";
    /**
     * The glsx.bbox.mobile constants from here to CAR_DEVICE_PHONE split into three actions ending
     * in Get, three ending in Set and one, DDBOX_CAR_CONTROL_OPER, that is the operation action.
     */
    public static final String CAR_SOS_CONTRAL_CENTER = "glsx.bbox.mobile.confInfoGet";//ddbox专用
    public static final String CAR_SOS_TIME = "glsx.bbox.mobile.startTimeSet";//ddbox专用
    public static final String CAR_SOS_SWITCH = "glsx.bbox.mobile.sosRescueStatusSet";//ddbox专用
    public static final String CAR_SOS_PHONE = "glsx.bbox.mobile.sosPhoneSet";//ddbox专用
    public static final String CAR_DEVICE_STATU = "glsx.bbox.mobile.carStatusGet";//ddbox专用
    /**
     * Compare GET_CONTROL_CARORDER further down, which uses the same operation action under
     * glsx.xcjly.mobile; only the group segment tells the two apart.
     */
    public static final String DDBOX_CAR_CONTROL_OPER = "glsx.bbox.mobile.operation";//ddbox专用
    public static final String CAR_DEVICE_PHONE = "glsx.bbox.mobile.devicePhoneGet";//ddbox专用

    /**
     * CAR_INTEGRAL_SIGN, CAR_JIFEN_DETAIL and CAR_JIFEN sit in glsx.ddcb.mobile, apart from
     * SN_POINTS and IS_HAS_JI_FEN at the top, which use glsx.service.mobile.
     */
    public static final String CAR_INTEGRAL_SIGN = "glsx.ddcb.mobile.signin";
    public static final String CAR_JIFEN_DETAIL = "glsx.ddcb.mobile.getjifendetail";
    public static final String CAR_JIFEN = "glsx.ddcb.mobile.gettotaljifen";
    public static final String CAR_FAST_LOAN_BANNER = "glsx.ddcb.mobile.carValuationBanner";
    public static final String CAR_PUSH_MSG_NET = "glsx.obd.jpush.msg";
    /**
     * Same value as DRIVER_TRACK_SWITCH further down, glsx.switch.mobile.save.
     */
    public static final String CAR_WHEELPATH_SWITCH = "glsx.switch.mobile.save";
    public static final String CAR_CHECK_OBJS = "glsx.obd.fault.list";
    /**
     * The track constants here split by group: CAR_TRACK_LIST and SPECIFIED_DATE_CAR_TRACK_LIST
     * use glsx.obd.journeyPOI with pageList and pageListByDay, and the others use
     * glsx.ddcb.mobile.
     */
    public static final String CAR_TRACK_LIST = "glsx.obd.journeyPOI.pageList";
    public static final String CAR_TRACK_LIST_2 = "glsx.ddcb.mobile.allJourneyList";
    public static final String CAR_TRACK_DATA_LIST = "glsx.ddcb.mobile.journeyCalendar";
    public static final String SPECIFIED_DATE_CAR_TRACK_LIST = "glsx.obd.journeyPOI.pageListByDay";
    /**
     * The OTHER_ variants parallel CAR_TRACK_DATA_LIST and SPECIFIED_DATE_CAR_TRACK_LIST:
     * journeyCalendar becomes allJourneyCalendar and pageListByDay becomes allJourneyListByDate.
     */
    public static final String OTHER_CAR_TRACK_DATA_LIST = "glsx.ddcb.mobile.allJourneyCalendar";
    public static final String OTHER_SPECIFIED_DATE_CAR_TRACK_LIST = "glsx.ddcb.mobile.allJourneyListByDate";
    public static final String OTHER_EQUIPMENT_TRAVEL_LOCUS = "glsx.ddcb.mobile.journeyDetail";
    public static final String SHANGBAO = "glsx.show.mobile.reportfault";

    /**
     * COMMON_ADDRESS_DELETE, COMMNON_ADDRESS_ADD, FIXCOMMONADDRESS and COMMONADDRESS share the
     * commonaddress stem with delete, add, update and detail suffixes.
     */
    public static final String COMMON_ADDRESS_DELETE = "glsx.ddcb.mobile.commonaddressdelete";
    public static final String COMMNON_ADDRESS_ADD = "glsx.ddcb.mobile.commonaddressadd";
    public static final String FIXCOMMONADDRESS = "glsx.ddcb.mobile.commonaddressupdate";
    public static final String PUB_APP_CARD_COMMENT = "glsx.show.mobile.pubappcardcomment";
    public static final String GET_APP_CARD_COMMENTS = "glsx.show.mobile.getappcardcomments";
    public static final String COMMONADDRESS = "glsx.ddcb.mobile.commonaddressdetail";
    public static final String REMOTE_CAR_NEW_PHOTO = "glsx.ddcb.mobile.getPhotographList";
    public static final String GET_PRAISES = "glsx.ddcb.mobile.getPraises";
    /**
     * Its action is delPhoto under glsx.xcjly.mobile, next to getPhotoList on the following line,
     * whereas the MirrorPhoto constants around it use glsx.ddcb.mobile.
     */
    public static final String GET_DEL_CARORDER_PHOTO = "glsx.xcjly.mobile.delPhoto";
    public static final String GET_CARPHOTOLIST = "glsx.xcjly.mobile.getPhotoList";
    public static final String GETMIRRORPHOTOBYID = "glsx.ddcb.mobile.getMirrorPhotoById";
    public static final String DELETECRASHPHOTOBYBEHAVIORID = "glsx.ddcb.mobile.deleteMirrorPhotoByBehaviorId";
    public static final String DELETECRASHPHOTO = "glsx.ddcb.mobile.deleteMirrorPhotoById";
    public static final String REQUESTTAKEPHOTOORVIDEOTAPE = "glsx.ddcb.mobile.takePhotoAndVideo";
    public static final String GOODOWNERINFORMATION = "glsx.ddcb.mobile.getGoodDriversInfo";
    public static final String CARMIRRORPHOTOINFORMATION = "glsx.ddcb.mobile.getLastPictureAndPosition";
    /**
     * GET_VALIDATE_CODE (mobile.captcha) and VALIDATE_CODE (captcha.validate) both sit under
     * glsx.common, with captcha and the other word in opposite order.
     */
    public static final String GET_VALIDATE_CODE = "glsx.common.mobile.captcha";
    public static final String VALIDATE_CODE = "glsx.common.captcha.validate";
    public static final String VALIDATE_PHONE = "glsx.common.mobile.validate";
    public static final String APP_REGIST = "glsx.common.mobile.register";
    public static final String UPDATE_MOBILE = "glsx.common.mobile.update";
    /**
     * SERVER_FORGET_PASSWORD and SERVER_UPDATE_PASSWORD both live under glsx.common.password,
     * beside COMMITNEWPWD's reset_v2.
     */
    public static final String SERVER_FORGET_PASSWORD = "glsx.common.password.reset";
    public static final String SERVER_UPDATE_PASSWORD = "glsx.common.password.update";
    public static final String SERVER_LOGIN_BY_QQ = "glsx.common.qq.login";
    /**
     * The glsx.show.mobile card constants below differ by action: loadlistcardsort, loadlistcard,
     * listcard and latestcards.
     */
    public static final String SERVER_SHINE_LIST_CARD_SORT = "glsx.show.mobile.loadlistcardsort";
    public static final String SERVER_SHINE_LIST_CARD = "glsx.show.mobile.loadlistcard";
    public static final String SERVER_LIST_CARD = "glsx.show.mobile.listcard";
    public static final String SERVER_SHINE_POST_COUNT = "glsx.show.mobile.latestcards";
    public static final String SERVER_MODIFY_USER_INFO = "glsx.common.accountdetail.update";
    public static final String SERVER_MODIFY_USER_NICKNAME = "glsx.common.nickname.update";
    public static final String USE_CAR_DETAIL = "glsx.ddcb.mobile.usecardetail";
    public static final String GET_FLOW_BY_USERID = "glsx.ddcb.mobile.getFlowByUserId";
    public static final String USE_CAR_KNOWLEDGE_LIST = "glsx.ddcb.mobile.usecarlist";
    public static final String GET_HOT_CAR_KNOWLEDGE = "glsx.ddcb.mobile.usecarhottest";
    public static final String SERVER_PUBLISH_CARD = "glsx.show.mobile.publishcard";
    public static final String SERVER_PUBLISH_IMG_CARD = "glsx.show.mobile.publishimgcard";
    /**
     * SERVER_DELETE_CARD and SERVER_INFORM_AGAINST have five dot-separated segments, because their
     * action parts are delete.card and inform.against.
     */
    public static final String SERVER_DELETE_CARD = "glsx.show.mobile.delete.card";
    public static final String SERVER_INFORM_AGAINST = "glsx.show.mobile.inform.against";
    public static final String SERVER_MY_REVIEW = "glsx.show.mobile.iscommentcard";
    public static final String USE_CAR_COMMENT = "glsx.ddcb.mobile.usecarcomment";
    public static final String GET_THEME_INFO = "glsx.show.mobile.getfocussubjectinfo";
    public static final String SERVER_MY_PUBLISH_CARD = "glsx.show.mobile.getmycards";
    public static final String SERVER_COMMEND_CARD = "glsx.show.mobile.commentcard";
    public static final String GET_USER_IMAGE_LIST = "glsx.show.mobile.getUserImgList";
    public static final String SERVER_FEED_BACK = "glsx.show.mobile.feedback";
    /**
     * Shares the glsx.switch.mobile.save value with CAR_WHEELPATH_SWITCH.
     */
    public static final String DRIVER_TRACK_SWITCH = "glsx.switch.mobile.save";
    public static final String FUNCTION_LIST = "glsx.ddcb.mobile.getCommonDeviceList";
    /**
     * Uses glsx.common.portrait.update, while COMMIT_NICKNAME_PIC uses
     * glsx.common.nickportrait.update; the two values differ by the nick prefix.
     */
    public static final String UPDATA_ACCOUNT_ICON = "glsx.common.portrait.update";
    /**
     * UPDATE_DEFAULT_PAGE_CONFIG and GET_DEFAULT_PAGE_CONFIG are an update and get pair on
     * DefaultPageConfig.
     */
    public static final String UPDATE_DEFAULT_PAGE_CONFIG = "glsx.ddcb.mobile.updateDefaultPageConfig";
    public static final String GET_DEFAULT_PAGE_CONFIG = "glsx.ddcb.mobile.getDefaultPageConfig";
    public static final String GET_ADVERTISE_LIST = "glsx.ddcb.mobile.getadvertiselist";
    public static final String GET_DEVICE_RECORD_INFO = "glsx.ddcb.mobile.getDeviceRecordInfo";
    public static final String DEVICE_POI_RECENT = "glsx.ddcb.moblile.poirecent";
    public static final String DEVICE_NEW_POI_RECENT = "glsx.ddcb.mobile.newpoirecent";
    public static final String DEVICE_NEW_POI_RECENTBYID = "glsx.ddcb.mobile.getXiaoJingMirrorPosition";
    public static final String SHARE_POSITION = "glsx.ddcb.mobile.positionshare";
    /**
     * The address constants use addAddress, getAddressList, updateAddress, deleteAddress and
     * getDefaultAddress, plus two region lookups: all provinces, then cities by province id.
     */
    public static final String USER_ADD_ADDRESS = "glsx.ddcb.mobile.addAddress";
    public static final String USER_PROVINCE_LIST = "glsx.ddcb.mobile.getAllProvinceList";
    public static final String USER_CITY_LIST = "glsx.ddcb.mobile.getCityListByProvinceId";
    public static final String USER_ADDRESS = "glsx.ddcb.mobile.getAddressList";
    public static final String USER_UPDATE_ADDRESS = "glsx.ddcb.mobile.updateAddress";
    public static final String USER_DEL_ADDRESS = "glsx.ddcb.mobile.deleteAddress";
    public static final String USER_DEFAULT_ADDRESS = "glsx.ddcb.mobile.getDefaultAddress";
    /**
     * The three TRAFFIC_PECCANCY constants share the getWzcx prefix and end in IllegalRecordList,
     * CityList and UserQueryInfo.
     */
    public static final String TRAFFIC_PECCANCY = "glsx.ddcb.mobile.getWzcxIllegalRecordList";
    public static final String TRAFFIC_PECCANCY_CITY = "glsx.ddcb.mobile.getWzcxCityList";
    public static final String TRAFFIC_PECCANCY_QUERY = "glsx.ddcb.mobile.getWzcxUserQueryInfo";
    public static final String UPDATE_ACCOUNT_CITY_DETAIL = "glsx.common.accountcitydetail.update";
    /**
     * Pairs with GET_MESSAGE_PUSH_CONFIG_LIST two lines down: updateMessagePushConfig against
     * getMessagePushConfigList.
     */
    public static final String UPDATE_MESSAGE_PUSH_CONFIG = "glsx.ddcb.mobile.updateMessagePushConfig";
    public static final String REQUEST_PHOTO_GRAPH = "glsx.ddcb.mobile.askPhotograph";
    public static final String GET_MESSAGE_PUSH_CONFIG_LIST = "glsx.ddcb.mobile.getMessagePushConfigList";

    /**
     * The ERROR_ names below hold no error codes; each value is an ordinary get action under
     * glsx.ddcb.mobile, for example getMessageList.
     */
    public static final String INTERACTION_MESSAGE_NEW_DATA = "glsx.ddcb.mobile.listInteractionMessage";
    public static final String ERROR_MY_MESSAGE_NEW_DATA =  "glsx.ddcb.mobile.getNewestmessage";
    public static final String ERROR_MY_MESSAGE_TYPE_DATA = "glsx.ddcb.mobile.getMyMessageList";
    public static final String ERROR_System_MESSAGE_DATA = "glsx.ddcb.mobile.getMessageList";
    public static final String ERROR_MY_MESSAGE_ZhenDong = "glsx.ddcb.mobile.getMirrorPhotoList";
    /**
     * Delete counterpart of INTERACTION_MESSAGE_NEW_DATA: listInteractionMessage against
     * delInteractionMessage.
     */
    public static final String DEL_INTERACTION_MESSAGE_NEW_DATA = "glsx.ddcb.mobile.delInteractionMessage";
    public static final String GET_USER_CAR_INFO = "glsx.common.car.getUserCarInfo";
    /**
     * GET_CAR_CORDER uses carUseCalendar and GET_CAR_CORDER_XCJLY uses xcjlyCarUseCalendar, both
     * in glsx.ddcb.mobile.
     */
    public static final String GET_CAR_CORDER = "glsx.ddcb.mobile.carUseCalendar";
    public static final String GET_CAR_CORDER_XCJLY = "glsx.ddcb.mobile.xcjlyCarUseCalendar";
    public static final String GET_CONTROL_CARORDER = "glsx.xcjly.mobile.operation";
    public static final String GET_MY_ACTIVITY_LIST = "glsx.ddcb.mobile.getMyActivityList";
    /**
     * The POINT_ and ROAD_ subscribe constants mirror each other: a base name, then add, delete,
     * update and detail suffixes on pointsubscribe or roadsubscribe.
     */
    public static final String POINT_SUBSCRIBE = "glsx.ddcb.mobile.pointsubscribe";
    public static final String POINT_SUBSCRIBER_ADD = "glsx.ddcb.mobile.pointsubscribeadd";
    public static final String POINT_SUBSCRIBER_DELETE = "glsx.ddcb.mobile.pointsubscribedelete";
    public static final String POINT_SUBSCRIBER_UPDATE = "glsx.ddcb.mobile.pointsubscribeupdate";
    public static final String POINT_SUBSCRIBER_DETAIL = "glsx.ddcb.mobile.pointsubscribedetail";
    public static final String ROAD_SUBSCRIBE = "glsx.ddcb.mobile.roadsubscribe";
    public static final String ROAD_SUBSCRIBER_ADD = "glsx.ddcb.mobile.roadsubscribeadd";
    public static final String ROAD_SUBSCRIBER_DELETE = "glsx.ddcb.mobile.roadsubscribedelete";
    public static final String ROAD_SUBSCRIBER_UPDATE = "glsx.ddcb.mobile.roadsubscribeupdate";
    public static final String ROAD_SUBSCRIBE_DETAIL = "glsx.ddcb.mobile.roadsubscribedetail";
    public static final String CARD_INFO = "glsx.show.mobile.cardInfo";
    public static final String CHECK_CLEAR = "glsx.show.mobile.clearfault";
    /**
     * GET_MY_DATE_INFO, GET_DISCOVER_DATE_LIST and GET_DISCOVER_DATE_INFO are get actions, while
     * JOIN_ACITIVITY and CANCEL_ACTIVITY use joinActivity and cancelActivity, next to
     * GET_MY_ACTIVITY_LIST above.
     */
    public static final String GET_MY_DATE_INFO = "glsx.ddcb.mobile.getMyDateInfo";
    public static final String GET_DISCOVER_DATE_LIST = "glsx.ddcb.mobile.getDiscoverDateList";
    public static final String GET_DISCOVER_DATE_INFO = "glsx.ddcb.mobile.getDiscoverDateInfo";
    public static final String JOIN_ACITIVITY = "glsx.ddcb.mobile.joinActivity";
    public static final String CANCEL_ACTIVITY = "glsx.ddcb.mobile.cancelActivity";
    public static final String GET_SUBJECT_CARDS = "glsx.show.mobile.getsubjectcards";
    public static final String GET_SUBJECT_LIST = "glsx.show.mobile.getsubjectlist";
    public static final String GET_MIRRORPHOTO_DAYLIST = "glsx.ddcb.mobile.getMirrorPhotoListByEvent";
    public static final String GET_OPERATE_DATE_LIST = "glsx.ddcb.mobile.getOperateDateList";
    /**
     * SUBSCRIBE_HOME_SHOW and SUBSCRIBER_HOME_SET differ only by the Set suffix on
     * subscribeHomeShow.
     */
    public static final String SUBSCRIBE_HOME_SHOW = "glsx.ddcb.mobile.subscribeHomeShow";
    public static final String SUBSCRIBER_HOME_SET = "glsx.ddcb.mobile.subscribeHomeShowSet";
    /**
     * The CHRHEADLINE_ group uses CarNews and CarComment actions: list, banner, get by id, list
     * comments with count, add comment and delete comment.
     */
    public static final String CHRHEADLINE_LIST = "glsx.ddcb.mobile.listCarNews";
    public static final String CHRHEADLINE_BANNER = "glsx.ddcb.mobile.carNewsBanner";
    public static final String CHRHEADLINE_MEWSDETAILS = "glsx.ddcb.mobile.getCarNewsById";
    public static final String CHRHEADLINE_MEWSCOMMENT = "glsx.ddcb.mobile.listCarCommentWithCount";
    public static final String CHRHEADLINE_MEWSADDCOMMENT = "glsx.ddcb.mobile.addCarComment";
    public static final String CHRHEADLINE_DEL_COMMENT = "glsx.ddcb.mobile.delCarComment";
    /**
     * Each LOAN_ constant uses a CarValuation action: four list calls for city, brand, series and
     * type, then one for a price and one for a count.
     */
    public static final String LOAN_CITY_LIST= "glsx.ddcb.mobile.listCarValuationCity";
    public static final String LOAN_CAR_BRAND= "glsx.ddcb.mobile.listCarValuationCarBrand";
    public static final String LOAN_CAR_SYSTEM= "glsx.ddcb.mobile.listCarValuationCarSeries";
    public static final String LOAN_CAR_TYPE= "glsx.ddcb.mobile.listCarValuationCarType";
    public static final String LOAN_LIMIT= "glsx.ddcb.mobile.getCarValuationPrice";
    public static final String LOAN_PER_NUN= "glsx.ddcb.mobile.getCarValuationCount";
    public static final String PAY_ORDER = "glsx.ddcb.mobile.payOrder";

    /**
     * Mall constants cover product list, detail and online status, order submit, list, detail,
     * repay and cancel, and the advertise list, each action starting with mall under
     * glsx.ddcb.mobile.
     */
    public static final String SHOP_GOODS_LIST = "glsx.ddcb.mobile.mallproductlist";
    public static final String SHOP_GOODS_DETAIL = "glsx.ddcb.mobile.mallproductdetail";
    public static final String SHOP_GOODS_SUBMIT = "glsx.ddcb.mobile.mallordersubmit";
    public static final String SHOP_AD_LIST = "glsx.ddcb.mobile.malladvertiselist";
    public static final String SHOP_HISTORY_LIST = "glsx.ddcb.mobile.mallorderlist";
    public static final String SHOP_ORDER_DETAIL = "glsx.ddcb.mobile.mallorderdetail";
    public static final String SHOP_ORDER_STATUS = "glsx.ddcb.mobile.mallproductonlinestatus";
    public static final String SHOP_MALLORDER_REPAY = "glsx.ddcb.mobile.mallorderrepay";
    public static final String SHOP_MALLORDER_CANCE = "glsx.ddcb.mobile.mallordercancel";
    /**
     * Declared after the mall group but outside its mall prefix; its action is
     * deviceOffLineRemind.
     */
    public static final String DEVICE_OFF_LINE_REMIND =  "glsx.ddcb.mobile.deviceOffLineRemind";
    // 关注人、粉丝数,
    public static final String GET_HOMEPAGEUSER_DATA = "glsx.ddcb.mobile.getHomeData";
    /**
     * GET_PAGE_DETAIL (getPageDetail) is a separate value from ACCOUNT_INFOS
     * (getAccountPageDetail), though both end in PageDetail.
     */
    public static final String GET_PAGE_DETAIL = "glsx.ddcb.mobile.getPageDetail";
    //, 获取首页模块配置接口
    public static final String GET_HOMEPAGEMODE_DATA = "glsx.ddcb.mobile.getHomeModuleList";
    // 首页模块的新标识
    public static final String GET_HOMEPAGENEWTIPS_DATA = "glsx.ddcb.mobile.getNewIconSignList";
    // 获取首页导航
    public static final String GET_HOMEP_NAVIGATIONBAR_LIST = "glsx.ddcb.mobile.getNavigationBarList";
    /**
     * Sibling of GET_HOMEP_NAVIGATIONBAR_LIST: the values differ by the New in
     * getNewNavigationBarList, so callers choose one by which field they read.
     */
    public static final String GET_HOMEP_NAVIGATIONBAR_LIST_NEW = "glsx.ddcb.mobile.getNewNavigationBarList";

    /**
     * GET_ATTentions, CANCEL_ATTENTION and TO_ATTENTION use getAttentions, cancelAttention and
     * toAttention under glsx.ddcb.mobile.
     */
    public static final String GET_ATTentions = "glsx.ddcb.mobile.getAttentions";   //，关注、取消关注

    public static final String CANCEL_ATTENTION = "glsx.ddcb.mobile.cancelAttention";

    public static final String TO_ATTENTION = "glsx.ddcb.mobile.toAttention";

    public static final String GET_ALL_NOT_READ_MESSAGE = "glsx.ddcb.mobile.getAllNotReadMessage";

    public static final String GET_FANS = "glsx.ddcb.mobile.getFans";
    /**
     * Uses glsx.ddcb.mobile.getCards, distinct from SERVER_MY_PUBLISH_CARD's
     * glsx.show.mobile.getmycards.
     */
    public static final String GET_CARDS = "glsx.ddcb.mobile.getCards";
    /**
     * Belongs to glsx.common.app, a group no other constant here uses; its action is upgrade.
     */
    public static final String UPDATE_VERSION = "glsx.common.app.upgrade";

}
