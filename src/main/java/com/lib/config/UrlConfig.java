/*
 * Holds the server endpoint paths. HttpTask.request builds each URL by appending one of these to
 * HttpParam's host when it is set, otherwise to BaseUrlConfig.URL_ROOT, with no separator added,
 * which is why every value begins with "/". The fields are public static and not final, so any
 * code can reassign a path at runtime, and every request built afterwards uses the new value. They
 * are grouped by feature: login and user, home page, notices, IM and consultation, and payment.
 */
package com.lib.config;

/**
 * des 接口地址，相对于 BaseUrlConfig.URL_ROOT
 */
public class UrlConfig {

    //登录、用户
    public static String LOGIN = "/api/user/login/patientLogin";
    public static String SMS_SEND = "/api/base/sms/send";
    public static String USER_FIND = "/api/user/user/find";
    public static String USRE_UPDATE = "/api/user/user/update";
    public static String PERSONALCENTERLIST = "/api/base/module/personalCenterList";
    public static String CHECK_VERSION = "/api/base/sysVersion/checkVersion";

    //首页
    public static String HOME = "/api/base/home/index";
    public static String SITEMODULELIST = "/api/base/module/siteModuleList";
    public static String MODULE_LIST = "/api/base/module/moduleList";
    public static String MODULE_CUSTOM = "/api/base/module/moduleCustom";
    public static String DOCTORLIST = "/api/doctor/doctorInfo/myDoctorList";
    public static String FAMOUSDOCTOR_RLIST = "/api/doctor/doctorInfo/famousDoctorList";
    public static String INDEXARTICLE = "/api/base/article/indexArticle";
    public static String SELECT_PAGE = "/api/base/article/selectPage";

    //消息
    public static String NOTICE_LIST = "/api/base/notice/pageList";
    public static String NOTICE_READ = "/api/base/notice/read";

    //IM
    public static String IMINFO = "/api/base/im/imInfo";
    public static String USERINFO = "/api/base/im/userInfo";
    public static String GROUPINFO = "/api/base/im/groupInfo";
    public static String BASEIMINFO = "/api/base/im/group/baseImInfo";
    public static String RECORD_ADD = "/api/core/consult/recordAdd";
    public static String EVALUATE_ADD = "/api/core/evaluate/add";
    public static String EVALUATE_TAG = "/api/core/evaluate/tagList";

    //支付
    public static String WX_PAY = "/api/core/pay/wxPay";
}
