/*
 * Maps each server request to the relative path of its endpoint, one enum constant per request.
 * Every constant overrides the abstract getAPI with its own body that returns a fixed string,
 * mostly of the form module/action. Code picks a constant and reads its path from getAPI. No state
 * is kept and no call order matters, since every path is fixed at compile time. Several constants
 * return the same path, so code that must tell requests apart has to compare constants, not the
 * returned strings.
 */
package com.syteza.lahm.Retail.store.enums;

/**
 * Each constant has its own body rather than a constructor argument, so each one is an anonymous
 * subclass of the enum. getAPI is its only behaviour, and values() lists every constant in
 * declared order.
 */
public enum Server_API {

    /**
     * Paths carry no leading slash and no host, so a base address joined to one must supply the
     * separator itself; for example common/appupdate needs a base that ends in a slash.
     */
    CHECK_VERSION_UPDATE {public String getAPI() {return "common/appupdate";}},  //获取系统升级

    OMS_API_SYSTEM_STATUS {public String getAPI() {return "common/getinformationstatusbyclerk";}},  //获取系统信息(分销商)

    OMS_API_COMMON_MERGESHAREPICTURE { public String getAPI() {return "common/mergesharepicture";}}, //合并二维码图片
    OMS_API_COMMON_MERGESHAREPICTUREPOLL { public String getAPI() {return "common/mergesharepicturepoll";}}, //分销商合并二维码图片轮询


    OMS_API_LOGIN { public String getAPI() {return "seller/login";}}, //店员登录

    /***** 综合API  start *****/

    OMS_API_GETKEY { public String getAPI() {return "auth/getkey.php";}}, //获取加密KEY


    /***** 综合API  start *****/
    OMS_API_STORE_DATA_TODAY { public String getAPI() {return "store/today";}}, //获取分销商列表
    /**
     * Returns store/today, the same path as OMS_API_STORE_DATA_TODAY just above, so both constants
     * reach one endpoint and their strings compare equal.
     */
    OMS_API_STORE_TODAY_OLD{ public String getAPI() {return "store/today";}}, //获取分销商列表

    OMS_API_STORE_DATA { public String getAPI() {return "agency/getdatacenterlist";}}, //获取分销商列表
    OMS_API_AGENCY_HEAD_DATA { public String getAPI() {return "agency/getdatacenterbase";}}, //获取当前商户的基础信息
    /**
     * Shares brokerage/getbrokeragebytenantid with OMS_API_TENANT_GETBROKERAGE_BYTENANTLD further
     * down; editing one string leaves the other unchanged, so moving that endpoint means editing
     * both.
     */
    OMS_API_DATA_GEtGENERAISTAtBYSELLERID { public String getAPI() {return "brokerage/getbrokeragebytenantid";}}, //获取总积分统计
    OMS_API_SYSTEM_CITYLIST_GET { public String getAPI() {return "system/getcitylist";}}, //获取省市区

    /***** 产品API  start *****/

    OMS_API_PRODUCT_BYQRCODE { public String getAPI() {return "goods/getbyqrcode";}}, //产品二维码获取
    OMS_API_PRODUCT_BYPID { public String getAPI() {return "goods/getbyid";}}, //根据产品ID获取产品
    /**
     * goods/getbybarcode also backs OMS_API_GOODS_GETBYBARCODE in the stock-take group, so these
     * two lookups hit one endpoint.
     */
    OMS_API_PRODUCT_BYBARCODE { public String getAPI() {return "goods/getbybarcode";}}, //商品条码获取
    /**
     * This constant and the next one, as well as OMS_API_GOODS_GET, all return goods/get, so any
     * difference between a plain and a paged listing comes from what travels with the request, not
     * from the path.
     */
    OMS_API_PRODUCT_LIST { public String getAPI() {return "goods/get";}}, //获取产品列表
    OMS_API_PRODUCT_LIST_BYPAGE { public String getAPI() {return "goods/get";}}, //获取产品列表
    OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS { public String getAPI() {return "goods/getlistbycashiercart";}},
    OMS_API_GOODS_GET { public String getAPI() {return "goods/get";}},


    /***** 经营统计  start *****/

    OMS_API_STORE_TODAY { public String getAPI() {return "agency/gettodaystat";}}, //获取今天经营统计

    /***** 交易API  start *****/

    OMS_API_TRADE_LIST { public String getAPI() {return "trade/agencygettradelist";}}, //获取交易列表

    /**
     * trade/get is also returned by OMS_API_TRADE_LIST_OLD near the end, while OMS_API_TRADE_LIST
     * above uses a different path, so the two list constants with similar names are not
     * interchangeable.
     */
    OMS_API_TRADE_LIST_BYPAGE { public String getAPI() {return "trade/get";}}, //获取交易列表
    OMS_API_TRADE_BYTRADEID { public String getAPI() {return "trade/getbyid";}}, //根据单据ID获取交易信息
    OMS_API_TRADE_BYQRCODE { public String getAPI() {return "trade/getbyqrcode";}}, //根据单据二维码获取交易信息
    OMS_API_TRADE_EXPRESS_BYTRADEID { public String getAPI() {return "trade/getlogisticsrecord";}}, //根据单据ID获取物流记录信息
    /**
     * Cash confirmation and POS confirmation (two lines down) both return trade/storepayment; only
     * the COD variant on the next line has a path of its own.
     */
    OMS_API_TRADE_CASHPAY_SUCCESS { public String getAPI() {return "trade/storepayment";}}, //交易现金支付成功确认
    OMS_API_TRADE_CASHPAY_POPCOD_SUCCESS { public String getAPI() {return "trade/storepaymentbycod";}}, //交易现金支付成功确认[POP COD]
    /**
     * The path is identical to OMS_API_TRADE_CASHPAY_SUCCESS, so nothing in it separates a POS
     * payment from a cash one.
     */
    OMS_API_TRADE_POSPAY_SUCCESS { public String getAPI() {return "trade/storepayment";}}, //交易POS支付成功确认
    OMS_API_TRADE_SENDCHECK_SUCCESS { public String getAPI() {return "trade/storesend";}}, //交易商品发货及拆单
    OMS_API_TRADE_POST_NEW { public String getAPI() {return "trade/createtrade";}}, //创建交易
    OMS_API_TRADE_GetTotalPriceByBeforePay{ public String getAPI() {return "trade/gettotalpricebybeforepay";}}, //获取订单支付前的商品总金额
    OMS_API_TRADE_ADDRESS_UPDATE{ public String getAPI() {return "trade/updatetradeaddress";}}, //修改物流地址

    // 最新交易接口
    OMS_API_TRADE_STATUS { public String getAPI() {return "trade/ispaid";}}, //交易是否可以支付状态
    OMS_API_TRADE_CLOSE { public String getAPI() {return "trade/closetrade";}}, //订单关闭

    /***** 用户代码  start *****/
    OMS_API_MEMBER_MOBILE_CHECK { public String getAPI() {return "member/getbymobileno";}}, //根据手机获取用户代码
    /**
     * Returns member/getbymobileno, the same string as the lookup constant above it, so both
     * constants reach one endpoint.
     */
    OMS_API_MEMBER_MOBILE_ADD { public String getAPI() {return "member/getbymobileno";}}, //根据用户代码新增手机号
    /**
     * The path keeps a capital L in getaddressList; getAPI returns every string exactly as
     * written, so changing the case of any letter changes the path that every caller receives.
     */
    OMS_API_MEMBER_ADDRESS_GET { public String getAPI() {return "member/getaddressList";}}, //获取用户地址列表
    OMS_API_MEMBER_ADDRESS_SAVE { public String getAPI() {return "member/addaddress";}}, //新增用户地址

    /***** 积分代码  start *****/
    OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE { public String getAPI() {return "market/gettradelevellistbytotalprice";}}, //获取用户代码积分规则信息

    /***** 店铺地址  start *****/
    OMS_API_STORE_ADDRESS_GET { public String getAPI() {return "store/getaddresslist";}}, //获取店铺地址
    OMS_API_STORE_ADDRESS_APPEND { public String getAPI() {return "store/addaddress";}}, //增加店铺地址

    /***** 进货单 *****/
    OMS_API_STORE_STOCK_POST { public String getAPI() {return "stockup/createstockup";}},  //下单
    /**
     * The stockup paths here cover creating an order, listing orders, fetching one by id or by QR
     * code, and signing for receipt; each path is distinct.
     */
    OMS_API_STORE_STOCK_LIST_GET { public String getAPI() {return "stockup/get";}},  //进货单列表
    OMS_API_STORE_STOCK_GETBYID { public String getAPI() {return "stockup/getbyid";}},  //进货单ID
    OMS_API_STORE_STOCK_GETBYQRCODE { public String getAPI() {return "stockup/getbyqrcode";}},  //二维码
    OMS_API_STORE_STOCK_SIGN { public String getAPI() {return "stockup/storesign";}},  //签收

    /***** 门店API start *****/

    OMS_API_STORE_GET_BYQRCODE { public String getAPI() {return "store/getbyqrcode";}}, //根据二维码获取门店信息
    OMS_API_STORE_QRCODE_GET { public String getAPI() {return "store/getqrcode";}}, //获取门店二维码

    /***** 导购 *****/
    OMS_API_CLERK_STORELIST { public String getAPI() {return "agency/getrolelist";}},  //根据导购ID获取所在门店列表[老]
    /**
     * Returns a seller/ path, while OMS_API_CLERK_STORELIST above returns agency/getrolelist, so
     * switching a caller between the two changes the endpoint, not just the constant name.
     */
    OMS_API_CLERK_STORELIST_NEW { public String getAPI() {return "seller/getrolelistbystoreuser";}},  //根据导购ID获取所在门店列表
    OMS_API_CLERK_CHANGEPWD_BY_CLERKID { public String getAPI() {return "seller/resetpassword";}},  //导购密码修改
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE { public String getAPI() {return "seller/resetpasswordbymobile";}},  //找回密码
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE { public String getAPI() {return "common/getmobileverificationcode";}},  //找回密码获取验证码

    OMS_API_CLERK_REG { public String getAPI() {return "seller/register";}},  //导购注册
    /**
     * The registration code request and the password-recovery code request both return
     * common/getmobileverificationcode, so the path alone does not show which flow asked for the
     * code.
     */
    OMS_API_CLERK_REG_GETCODE { public String getAPI() {return "common/getmobileverificationcode";}},  //注册获取验证码

    OMS_API_CLERK_LIST { public String getAPI() {return "seller/getbystoreid";}},  //获取门店导购列表
    OMS_API_CLERK_GET_BYID { public String getAPI() {return "seller/getbysellerid";}},  //根据导购ID获取信息
    OMS_API_CLERK_BIND_STORE_POST { public String getAPI() {return "seller/joinstoreapply";}},  //导购加入门店
    OMS_API_CLECK_BIND_STATUS { public String getAPI() {return "seller/scanningstoreapply";}},  //获取导购申请加入门店状态
    OMS_API_CLECK_BIND_APPLY { public String getAPI() {return "seller/joinstore";}},  //导购加入/同意申请加入门店
    OMS_API_CLECK_BIND_DIMISSION { public String getAPI() {return "seller/dimission";}},  //导购离职
    /***** 系统消息 *****/
    OMS_API_SYSTEM_NOTICE_GET { public String getAPI() {return "seller/getInformlist";}}, //获取消息
    /**
     * The two removal constants point at different paths, deleteinformbyid and removeinformbyid,
     * so the constant a caller picks decides which endpoint it reaches.
     */
    OMS_API_SYSTEM_NOTICE_REMOVE_NEW { public String getAPI() {return "seller/deleteinformbyid";}}, //删除消息
    OMS_API_SYSTEM_NOTICE_REMOVE { public String getAPI() {return "seller/removeinformbyid";}}, //删除消息

    /***** 获取地址的json *****/
    OMS_API_json { public String getAPI() {return "common/getlocationytojson";}},

    /*******************************************************************************/
    //商铺
    OMS_API_TENANT_GET_BYQRCODE { public String getAPI() {return "tenant/getbyqrcode";}},

    /**
     * Listed under the shop heading but returns a seller/ path, as do the two update constants
     * below; grouping in this file does not follow the path prefix.
     */
    OMS_API_TENANT_AGENT_APPLY { public String getAPI() {return "seller/jointenantapply";}},

    OMS_API_TENANT_UPDATE_INFO { public String getAPI() {return "seller/updateinfo";}},

    OMS_API_TENANT_UPDATE_AVATAR { public String getAPI() {return "seller/updateavatar";}},

    //积分
    OMS_API_TENANT_GETBROKERAGE { public String getAPI() {return "brokerage/getbrokerage";}},
    OMS_API_TENANT_GETBROKERAGE_BYTENANTLD { public String getAPI() {return "brokerage/getbrokeragebytenantid";}},
    OMS_API_TENANT_BROKERAGEEXTRACTAPPLY { public String getAPI() {return "brokerage/brokerageextractapply";}},
    OMS_API_TENANT_GETBROKERAGEDETAILIST { public String getAPI() {return "brokerage/getbrokeragedetaillist";}},
    OMS_API_TENANT_GETBROKERAGEDETAIL_BYID { public String getAPI() {return "brokerage/getbrokeragedetailbyid";}},
    OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST { public String getAPI() {return "brokerage/getbrokerageextractlist";}},
    OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID { public String getAPI() {return "brokerage/getbrokerageextractbyid";}},

    //消费额度
    OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE { public String getAPI() {return "seller/getcashlimitbysellertype";}},  //根据导购类型查询消费额度
    OMS_API_TENANT_GETCASHLIMITIT { public String getAPI() {return "seller/getcashlimit";}},  //根据商家ID与导购ID查询消费额度
    OMS_API_TENANT_GETLIMITLIST { public String getAPI() {return "seller/getlimitlist";}},  //根据商家ID与导购ID查询额度变更信息(店员)
    /**
     * Uses the store/ prefix, unlike the seller/ limit paths around it, so it is looked up by
     * constant rather than by prefix.
     */
    OMS_API_STORE_GETCLERKLIMITCHANGELIST { public String getAPI() {return "store/getclerklimitchangelist";}},  //根据商家ID与导购ID查询额度变更信息(店主)
    OMS_API_TENANT_GETLIMITCHANGEDETAIL { public String getAPI() {return "seller/getlimitchangedetail";}},  //店员查询变更详情

    //分销商提现相关
    OMS_API_TENANT_SetGatheringMethod { public String getAPI() {return "seller/setgatheringmethod";}}, //设置收款方式
    /**
     * Mixed case again, as in member/getaddressList: the string is returned as written, capital A
     * included.
     */
    OMS_API_TENANT_getGatheringAccount { public String getAPI() {return "seller/getgatheringAccount";}}, //获取收款账号
    OMS_API_TENANT_GETBANK { public String getAPI() {return "common/getbank";}}, //获取银行
    OMS_API_TENANT_SetTradePassword { public String getAPI() {return "seller/settradepassword";}}, //设置交易密码
    OMS_API_COMFIRM_ORIGINALPASSWORD { public String getAPI() {return "seller/checktradepassword";}}, //判断原来密码是否正确
    OMS_API_COMFIRM_CheckTradePasswordSecurityCode { public String getAPI() {return "seller/checktradepasswordsecuritycode";}}, //判断忘记密码的验证码是否正确
    OMS_API_COMFIRM_ResetTradePasswordByMobile { public String getAPI() {return "seller/resettradepasswordbymobile";}}, //重置交易密码
    //订货单
    OMS_API_INDENT_GET { public String getAPI() {return "indent/get";}}, //获取订货单
    OMS_API_INDENT_CLOSE { public String getAPI() {return "indent/close";}}, //关闭订货单
    OMS_API_INDENT_SendSign { public String getAPI() {return "indent/sendsign";}}, //订货单最后是否签收
    OMS_API_INDENT_GetRealPriceByGoodsList { public String getAPI() {return "indent/getrealpricebygoodslist";}}, //根据商品列表获取实际优惠后的金额
    OMS_API_INDENT_CreateIndentt { public String getAPI() {return "indent/createindent";}}, //创建订单
    OMS_API_SELLER_GetAddressList { public String getAPI() {return "seller/getaddresslist";}}, //获取地址列表
    OMS_API_SELLER_ADDADDRESS { public String getAPI() {return "seller/addaddress";}}, //新增地址
    OMS_API_INDENT_GET_BYID { public String getAPI() {return "indent/getbyid";}}, //根据ID获取订货单
    OMS_API_INDENT_GetSendById { public String getAPI() {return "indent/getsendbyid";}}, //根据ID获取物流信息
    OMS_API_INDENT_GetLogisticsRecord { public String getAPI() {return "indent/getlogisticsrecord";}}, //获取商品扫描物流记录
    OMS_API_INDENT_GetOperateLog { public String getAPI() {return "indent/getoperatelog";}}, //获取订单的操作日志
    /**
     * This constant and OMS_API_GETSENDRECORD_BTINDENTID below return indent/ paths even though
     * their names do not begin with OMS_API_INDENT.
     */
    OMS_API_GETPAYRECORD_BYINDENTID { public String getAPI() {return "indent/getpay";}}, //根据订单ID获取付款记录
    OMS_API_INDENT_PAYMENT{ public String getAPI() {return "indent/payment";}}, //上传付款凭证
    /**
     * tenant/getbankaccount is the only tenant/ path inside the indent block.
     */
    OMS_API_Tenant_GetBankAccount{ public String getAPI() {return "tenant/getbankaccount";}}, //根据分销商ID获取分销商的银行账户信息
    OMS_API_GETSENDRECORD_BTINDENTID{ public String getAPI() {return "indent/getsend";}},//获取发货记录单
    //分销商
    OMS_API_Seller_GetAgencyByDealerId{ public String getAPI() {return "seller/getagencybydealerid";}}, //根据分销商获取上级代理商信息
    OMS_API_Dealer_GetQrCode{ public String getAPI() {return "dealer/getqrcode";}}, //代理商扫描获取用户信息
    OMS_API_Dealer_ScanningApply{ public String getAPI() {return "dealer/scanningapply";}}, //代理商扫描获取用户信息
    OMS_API_Dealer_JoinAgency{ public String getAPI() {return "dealer/joinagency";}}, //代理商同意或者拒绝接口
    OMS_API_Tenant_GetQrCode{ public String getAPI() {return "tenant/getqrcode";}}, //分销商扫描获取用户信息
    OMS_API_Tenant_ScanningApply{ public String getAPI() {return "tenant/scanningapply";}}, //分销商同意或拒绝接口
    OMS_API_STORE_CLERKINVITE{ public String getAPI() {return "store/clerkinvite";}}, //店主邀请导购

    OMS_API_Indent_MonthStatByAgencyId{ public String getAPI() {return "indent/monthstatbyagencyid";}}, //获取订单月统计数据
    OMS_API_Agency_ExperienceTestData{ public String getAPI() {return "agency/experiencetestdata";}},  //赠送体验店

    //店主统计
    OMS_API_STORE_DATAS { public String getAPI() {return "data/gettradestatbysellerid";}}, //获取交易数据统计
    //交易单
    OMS_API_TRADE_LIST_WARES_NEW { public String getAPI() {return "trade/tenantgettradelist";}}, //获取交易列表
    /**
     * tenantgettradelist and storegettradelist differ only in the prefix inside trade/, so picking
     * the wrong constant reaches the other list.
     */
    OMS_API_TRADE_LIST_WARES_NEWS { public String getAPI() {return "trade/storegettradelist";}}, //获取交易列表(选择交易单)
    /**
     * Returns trade/ispaid, the same path as OMS_API_TRADE_STATUS in the newer trade group above.
     */
    OMS_API_TRADE_ISPAID { public String getAPI() {return "trade/ispaid";}}, //判断交易订单是否支付
    //邀请码绑定
    OMS_API_Tenant_GetByInviteCode{ public String getAPI() {return "tenant/getbyinvitecode";}}, //获取代理商信息
    //盘点
    OMS_API_GOODS_CLERGET{ public String getAPI() {return "goods/clerkget";}}, //盘点获取产品接口
    OMS_API_GOODS_GETLISTBYGOODSID{ public String getAPI() {return "goods/getInoutstocklistbygoodsid";}}, //获取产品列表
    OMS_API_GOODS_TYPELIST{ public String getAPI() {return "goods/getstockactiontypelist";}}, //获取进出货类型列表
    OMS_API_GOODS_GETSUPPLIER_LIST{ public String getAPI() {return "goods/getsupplierlist";}}, //获取供应商列表
    OMS_API_GOODS_GETBYBARCODE{ public String getAPI() {return "goods/getbybarcode";}}, //条形码获取产品详情
    OMS_API_GOODS_STOCAIN{ public String getAPI() {return "goods/stockin";}}, //进货提交
    OMS_API_GOODS_STOCAIN_OUT{ public String getAPI() {return "goods/stockout";}}, //出货提交
    OMS_API_GOODS_GETSTOCKOPBYGOODSID{ public String getAPI() {return "goods/getstockoperatedetailbyid";}}, //商品盘点详情

    //店长
    //图表
    OMS_API_DATA_STOREGETMAINCHART { public String getAPI() {return "data/storegetmainchart";}}, //获取图表信息
    //折线图
    OMS_API_DATA_STOREGETMAINLIST { public String getAPI() {return "data/storegetmainlist";}}, //获取折线图接口
    //销售渠道
    OMS_API_DATA_STORECHANNEL { public String getAPI() {return "data/storechannel";}}, //获取销售渠道数据
    //收款方式
    OMS_API_DATA_STORERECEIVE { public String getAPI() {return "data/storereceive";}}, //获取收款方式
    //商品分类
    OMS_API_DATA_STOREGOODSGROUP { public String getAPI() {return "data/storegoodsgroup";}}, //获取商品分类接口
    //导购销售排行
    OMS_API_DATA_STORECLERKRANKING { public String getAPI() {return "data/storeclerkranking";}}, //获取导购销售排行数据
    //来源渠道
    OMS_API_DATA_STOREGOODSCHANNEL { public String getAPI() {return "data/storegoodschannelranking";}}, //获取来源渠道数据
    //收款方式
    OMS_API_DATA_STOREGOODSRECEIVE { public String getAPI() {return "data/storegoodsreceiveranking";}}, //获取收款方式
    //商品分类
    OMS_API_DATA_STOREGOODSGROUPRANKING { public String getAPI() {return "data/storegoodsgroupranking";}}, //获取商品分类排行
    //添加反馈信息
    OMS_API_COMMON_ADDFEDDBACK { public String getAPI() {return "common/addfeedback";}}, //添加反馈信息
    //交易单
    OMS_API_TRADE_LIST_OLD { public String getAPI() {return "trade/get";}}, //获取交易列表
    //导购经营统计
    OMS_API_DATA_TEADELIST { public String getAPI() {return "data/tradelist";}}, //获取导购经营统计
    //顾客管理
    OMS_API_DATA_MEMBERLIST { public String getAPI() {return "data/memberList";}}, //获取顾客列表
    //活跃顾客
    OMS_API_DATA_GOODSUVLIST { public String getAPI() {return "data/goodsuvlist";}}, //获取活跃顾客

    //导购分组相关API
    OMS_API_STORE_CLERKGROUPLIST { public String getAPI() {return "store/clerkgrouplist";}},  //根据商家ID与门店ID查询所有分组信息
    OMS_API_STORE_CLERKGROUPGETBYID { public String getAPI() {return "store/clerkgroupgetbyid";}},  //根据分组ID查询分组信息
    OMS_API_STORE_CLERKGROUPSAVE { public String getAPI() {return "store/clerkgroupsave";}},  //根据门店ID与商家ID新增分组信息
    /**
     * The clerk group calls each use a separate store/ path for listing, fetching by id, saving
     * and deleting.
     */
    OMS_API_STORE_CLERKGROUPDEL { public String getAPI() {return "store/clerkgroupdel";}},  //删除分组信息

    OMS_API_STORE_GETCLERKBYID { public String getAPI() {return "store/getclerkbyid";}},  //根据导购ID查询导购信息
    OMS_API_STORE_UPDATECLERKINGROUP { public String getAPI() {return "store/updateclerkingroup";}},  //根据门店ID、商家ID、分组ID、导购ID修改导购所在分组信息
    OMS_API_STORE_UPDATECLERKCASHLIMIT { public String getAPI() {return "store/updateclerkcashlimit";}},  //修改导购消费额度信息

    OMS_API_GETCLERKBGDL { public String getAPI() {return "brokerage/getclerkbrokeragedetaillist";}},  //根据商铺ID获取我下属导购的交易列表信息
    OMS_API_GETCLERKBDBYID { public String getAPI() {return "brokerage/getclerkbrokeragedetailbyid";}},  //根据导购ID与积分类型获取导购的交易信息

    /**
     * trade/tenantsend differs from trade/storesend, which OMS_API_TRADE_SENDCHECK_SUCCESS
     * returns, so the shipping constant chosen decides which endpoint is used.
     */
    OMS_API_TRADE_START_LIST_SEND { public String getAPI() {return "trade/tenantsend";}}, //商家发货
    OMS_API_TRADE_START_OPT_LIST { public String getAPI() {return "tenant/getexpressandcourierlistbytrade";}}, //根据交易ID与商家ID获取可操作的列表
    /**
     * getexpressandcourierList ends with a capital L, while getexpressandcourierlistbytrade just
     * above is all lower case; the two are distinct strings.
     */
    OMS_API_TRADE_START_LIST { public String getAPI() {return "tenant/getexpressandcourierList";}}, //根据商家ID获取商家快递信息与小费收取信息
    OMS_API_TRADE_STORECODE_CLEARING { public String getAPI() {return "trade/storecodclearing";}}, //商家COD交易的清分

    /**
     * The lone semicolon closes the constant list and is needed because a member follows; new
     * constants go above it, each with a body of its own.
     */
    ;
    /**
     * Abstract, so a constant added without a getAPI body fails to compile; there is no default
     * path, and this enum has no lookup from a path string back to a constant.
     */
    public abstract String getAPI();
}
