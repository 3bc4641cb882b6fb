/*
 * Holds the addresses of the web pages the app opens, as static string constants. Most are built
 * by appending a page path to the web base address WEB_URL from BaseUrlConfig. Values ending in
 * "=" expect the caller to append one parameter value. Each field is computed once when the class
 * initialises, from whatever WEB_URL holds then, so a later change to WEB_URL does not reach these
 * fields.
 */
package com.lib.config;

import static com.lib.config.BaseUrlConfig.WEB_URL;

/**
 * des 单纯浏览网页类使用的URL，跳转
 */

public class WebUrlConfig {


    //协议
    public static String USER_AGREEMENT = WEB_URL + "/agreement/patient/policy";
    public static String PRIVACY_AGREEMENT = WEB_URL + "/agreement/patient/privacy";


    /**
     * Callers append the id, e.g. HOSPITALLIST + "42" yields WEB_URL +
     * "/main/hospitalization/hospitalList?id=42".
     */
    public static String HOSPITALLIST = WEB_URL + "/main/hospitalization/hospitalList?id=";
    public static String USERINQUISITION = WEB_URL + "/main/my/userInquisition";
    /**
     * The same doctor list page is opened in different modes by entryType: 1 here and at
     * HOME_DEPT_INFO, 7 at HOME_FULL_RLIST, EXPERTSRECOMMEND and HOME_EXPERT_CONSULT.
     */
    public static String DOCTORLIST = WEB_URL + "/main/doctorList/doctorList?entryType=1";
    public static String USERDOCTER = WEB_URL + "/main/my/userDocter";
    public static String CONSULTDETAIL = WEB_URL + "/main/consultDetail/consultDetail";
    /**
     * This host is absolute rather than built from WEB_URL. It must stay declared above
     * DRUG_DETAIL, because static fields initialise in textual order. Otherwise DRUG_DETAIL would
     * read null and become "null/items/detail/".
     */
    public static String SHOP_URL = "https://shop.clinicapp.example";
    /**
     * Ends with "/", so the item identifier is appended as a path segment rather than as a query
     * value.
     */
    public static String DRUG_DETAIL = SHOP_URL + "/items/detail/";//药详情
    public static String HOME_FULL_RLIST = WEB_URL + "/main/doctorList/doctorList?entryType=7";     //首页查看专家推荐列表
    public static String INVITE_FRIEND = WEB_URL + "/patientViews/inviteFriend";     //邀请好友
    public static String PRESCRIPTION_DETAILS=WEB_URL+"/main/my/prescriptionDetails?id=";//处方详情
    public static String SUMMARIZE_DETAIL = WEB_URL + "/main/summarizeDetail/summarizeDetail?consultId=";
    public static String DIAGNOSTIC_DETAILS=WEB_URL + "/main/medicalRecordDetail/onlineMedicalRecordDetail?consultId=";

    public static String NOTICE_TYPE = WEB_URL + "/doctorViews/notice?noticeType=";
    public static String PAY_SUCCESS = WEB_URL+"/patientViews/paysuccess?id=";
    /**
     * serviceId and from are fixed, and doctorId is placed last so the caller's doctor id can be
     * appended directly.
     */
    public static String SERVICE_PATIENT_CONTENT = WEB_URL + "/patientViews/servicePatientContent?serviceId=12&from=app&doctorId=";
    public static String SEARCH_HOSPITAL_DOCTOR=WEB_URL+"/pages/home/search";
    public static String ARTICLE_DETAIL=WEB_URL+"/main/article/article?userType=1&id=";

    //首页
    public static String EXPERTSRECOMMEND = WEB_URL + "/main/doctorList/doctorList?entryType=7";     //首页查看专家推荐列表
    //线下部分
    public static String INSPECT = WEB_URL+"/main/convenienceService/inspect?params=";//检验预约

    public static String DOCTORWORKPERIOD = WEB_URL + "/main/doctorWorkTime/doctorWorkPeriod?doctorId=";
    public static String CONSULT = WEB_URL + "/main/doctor/consult/consult?doctorId=";
    /**
     * Complete as written: both query values are fixed and nothing is appended.
     */
    public static String ADDPATIENTS = WEB_URL + "/main/addpatients/addpatients?flag=2&status=1";

    public static String PATIENTDETAIL = WEB_URL + "/main/patientDetail/patientDetail?consultId=";



    public static String ABOUT_US = "";
    public static String PERSON_INFO = WEB_URL + "/main/my/userProfile";//个人信息


    public static String RECOMMENDSHOP = WEB_URL + "/main/shop/recommendShop?type=1&drugIdList=";//加药车推荐药品
    public static String DRUG_CONTENT = WEB_URL + "/main/contentPage/drugContent?drugIdList=";//看病拿药跳转卖药
    //首页
    public static String HOME_HEALTH_BOOK = "/main/healthy/HealthList";     //首页健康档案
    public static String HOME_QUICK_CONSULT = "/main/contentPage/fastVisits?consultType=3"; //首页看病拿药
    public static String HOME_EXPERT_CONSULT = "/main/doctorList/doctorList?entryType=7";   //首页专家会诊
    public static String HOME_CONTINUATION_CONSULT = "/main/offlineRegistration/chooseDept?routeSign=onlineContinuation";   //首页门诊续方
    public static String HOME_NEARBY_CONSULT = "/nearbyConsulation/nearbyConsulation";  //首页就近诊疗
    /**
     * Appending a department id gives, e.g., "/main/doctorList/doctorList?entryType=1&deptId=5".
     */
    public static String HOME_DEPT_INFO = "/main/doctorList/doctorList?entryType=1&deptId="; //首页常见病科室详情
    public static String ORDER_NEW= WEB_URL+"/main/shop/orderNew";
    /**
     * Resolves to the same address as USERINQUISITION. The two are separate fields, so editing one
     * leaves the other unchanged.
     */
    public static String USER_INQUISITION= WEB_URL+"/main/my/userInquisition";
    public static String HOSPITAL_DETAIL=WEB_URL+"/main/hospital/detail?id=";

    /**
     * The only final field here, so it cannot be reassigned at runtime. COUPON_SERVICE_DETAIL_URL
     * uses the same path without the cardId parameter.
     */
    public static final String ROOM_PCARD_HOME_DETAIL=WEB_URL+"/consultationRoom/subcard/pCardDetail?cardId=";
    public static String DOCTOR_PROVIDE=WEB_URL+"/main/doctor/consult/consult?roomId=";
    public static String DOCTOR_INFO_MORE=WEB_URL+"/main/commonPage/doctorInfoMore?doctorId=";
    /**
     * Same address as DOCTORWORKPERIOD, and both take a doctor id appended at the end.
     */
    public static String DOCTOR_WORK_TIME=WEB_URL+"/main/doctorWorkTime/doctorWorkPeriod?doctorId=";
    public static String DOCTOR_INVITE=WEB_URL+"/main/invite/doctorH5Invite?inviteCode=";  //邀请好友
    public static String REWARD = WEB_URL+"/im/reward?doctorId=";
    public static String HOME_SOMEDRUG_STORE = WEB_URL+"/tcky/tckyIndex"; //线上购物
    public static String SHARE_INVITE_FRIEND_URL = WEB_URL+"/main/invite/inviteFriend"; //分享 邀请好友
    public static String PAGES_POPULARIZE_INDEX = WEB_URL+"/mobile/popularize"; //推广

    //优惠券服务包
    public static String COUPON_SERVICE_DETAIL_URL=WEB_URL + "/consultationRoom/subcard/pCardDetail";
    /**
     * nextType is fixed, so the page always opens in address-selection mode and nothing is
     * appended.
     */
    public static String SELECT_ADDRESS = WEB_URL + "/main/my/userAddressList?nextType=selectAddress";//选择地址

    public static String CHOOSE_SHOP = WEB_URL+"/im/chooseShop?consultId="; //线上购药
    public static String CHAT_RECORD = WEB_URL+"/im/chat?consultId="; //聊天记录
    public static String VIDEO_DETAIL = WEB_URL + "/main/video/detail?id=";  //视频详情
    public static String TRIPARTITE_TIP = WEB_URL + "/main/consultation/consultation?id=";//友方问诊听提示
    public static String QUESTION_DETAIL = WEB_URL + "/main/questionnaire/detail?id=";  //问卷详情
    //我的
    //优惠券
    public static String PCARDLIST = WEB_URL + "/consultationRoom/subcard/pcardList";  //服务卡列表


    /****************         圈子相关   ****************/

    public static String CIRCLE_COLUMN = WEB_URL+"/circle/column"; //栏目
    public static String NOTICE_LIST  = WEB_URL+"/main/notice/noticeList";//消息通知
    //********************发现
    public static String CIRCLE_DETAIL = WEB_URL+"/circle/detail?id="; //问题详情
    public static String TOPIC_DETAIL = WEB_URL+"/circle/topic/detail?id="; //话题详情

    //********************我的
    public static String INTEGRAL_INDEX = WEB_URL+"/main/integral/integralIndex"; //我的圈子积分
    public static String  CIRCLE_SEARCH= WEB_URL+"/circle/search"; //搜索问题/话题

    /****************         多点执业相关   ****************/
    public static String ROOM_PAGE= WEB_URL+"/consultationRoom/homePage/homePage?doctorId=";

    /****************     医生端相关   ****************/
    public static String CHOOSEUSERS = WEB_URL+"/doctorApp/group/chooseUsers?articleId=";
    /**
     * Like CHOOSEUSERS, expects an article id appended at the end.
     */
    public static String CHOOSEGROUP= WEB_URL+"/doctorApp/group/chooseGroup?articleId=";
    public static String CHANNEL_HOSPITAL= WEB_URL+"/main/feverDoctorList/feverDoctorList?channelHospitalId=";//线下就诊
    public static String HEADLTH= WEB_URL+"/main/healthTestQuestion/healthTestIndex?type=index";//问卷

    public static String DOCTIOR_XIANGQING= WEB_URL+"/consultationRoom/homePage/homePage?doctorId=";//医生详情
    public static String HP_PATIENT_DETAIL=WEB_URL+"/doctorApp/healthPrescription/hpPatientDetail?id=";//医生的中医处方详情
    /**
     * fromUrl is fixed to index, so this address is used as is.
     */
    public static String CITYCHOOSE= WEB_URL+"/main/offlineRegistration/chooseCity?fromUrl=index";//选择城市

    /**
     * Has no query string, so it is used as is.
     */
    public static String DRUGPRESCRI= WEB_URL+"/pharmacy/drugPrescribing/drugPrescribing";//开药

}
