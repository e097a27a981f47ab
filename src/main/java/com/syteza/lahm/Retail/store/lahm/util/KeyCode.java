/*
 * Shared string keys for stored values and passed data across the app, grouped by area (common,
 * trade, member, address, goods, order, invoice), plus three int selection codes. Most values are
 * the field name itself, but some differ (MTRADE, KEY_COMMISSION, LOGON_INSTANCE, TYPENAME,
 * TYPEID), so readers and writers must go through the constant rather than retyping the name.
 * Every field is public static and not final, so any code can reassign one and every later reader
 * sees the new value. LoadingActivity2 reads FirstInt and LastInt through SharedPrefsUtil to
 * decide its start screen.
 */
package com.syteza.lahm.Retail.store.lahm.util;

public class KeyCode {

	/**
	 * 公用数据
	 */
	public static String VersionUpdate = "VersionUpdate";
	public static String SellerId = "SellerId";
	public static String SellerName = "SellerName";
	/**
	 * SettingJson.CashLimit writes the same encoding into setFindsellertype: "1" for agency rows
	 * and "0" for clerk rows.
	 */
	public static String SellerType = "SellerType";// 1为代理商0为店员
	/**
	 * Has no initializer, so it is null until some code assigns it, and any lookup made before
	 * then passes a null key.
	 */
	public static String StoreList ;
	public static String SaveSource = "SaveSource";//用于存储首页数据。

	public static String SelectFlag = "SelectFlag";
	public static String URLSTORE = "UrlStore";//商家网店地址
	public static String URLSTORELOGO = "UrlStoreLogo";//商家网店Logo

	public static String URLSTOREQRCODE = "UrlStoreQrcode";//商家网店二维码及地址
	public static String URLSTOREQRCODEONLY = "UrlStoreQrcodeOnly";//商家网店二维码

	/**
	 * The stored key is lowercase-first "mTrade", not the constant's name.
	 */
	public static String MTRADE = "mTrade";//支付方式
	//权限
	public static String IsSetTradePassword = "IsSetTradePassword";//支付密码
	public static String AvatarUrl = "AvatarUrl";// 头像

	public static String GatheringMethod = "GatheringMethod";//收钱码
	/**
	 * The key is "commission", unlike the constant name, so stored data must be read with this
	 * constant.
	 */
	public static String KEY_COMMISSION = "commission";//佣金
	public static String Address = "Address";//店铺地址
	public static String ShareImageUrl = "ShareImageUrl";//分享二维码
	/**
	 * LoadingActivity2 reads this and LastInt as ints with default -1; if either is still -1 it
	 * opens the status selection screen instead of the tab screen.
	 */
	public static String FirstInt = "FirstInt";//判断第一次
	public static String LastInt = "LastInt";//最后一次
	public static String IsBoolean = "IsBoolean";//首页提示
	//用于登陆的用户数据。
	public static String UserName = "UserName";
	public static String UserPassword = "UserPassword";
	//用于判断权限的代码。
	public static String IsEnableCashLimit = "IsEnableCashLimit";//  现金限额
	public static String IsOpenTakeBooking = "IsOpenTakeBooking";//预定开关
	public static String IsOpenShsm = "IsOpenShsm";//自助收银开关
	public static String IsEnableWeChat = "IsEnableWeChat";//  微信交易
	public static String IsEnableCash = "IsEnableCash";// 现金支付
	public static String IsEnableStorePos = "IsEnableStorePos";//银行卡交易
	public static String IsEnableAliPay = "IsEnableAliPay";//支付宝交易
	public static String IsEnableUnionPay = "IsEnableUnionPay";//银联交易
	public static String IsEnableSinaWeibo = "IsEnableSinaWeibo";//微博分享
	public static String IsEnableCod = "IsEnableCod";//  压单功能
	public static String StoreId = "StoreId";//所属店铺ID
	public static String StoreName = "StoreName";//所属店铺名
	public static String IsManager = "IsManager";//店员性质


	public static String TenantId = "TenantId";//商家编号
	public static String TenantName = "TenantName";//商家名字
	public static String TradeState = "TradeState";//点击交易的类型
	public static String ReceiveMethod = "ReceiveMethod";//选择类型
	/**
	 * The key string "loginInstance" differs in spelling from the constant name.
	 */
	public static String LOGON_INSTANCE = "loginInstance";

	/**
	 * 交易
	 */
	public static String CastTrade = "CastTrade";
	public static String CastHomeList = "CastHomeList";
	public static String CastIndent = "CastIndent";
	public static String CastTips = "CastTips";
	public static String CastTradeShow = "CastTradeShow";
	public static String CastHomeListShow = "CastHomeListShow";
	public static String CastIndentShow = "CastIndentShow";
	/**
	 * 会员
	 */
	public static String MemberID = "MemberID";//会员号码
	public static String MemberName = "MemberName";//会员名称
	public static String MemberAddress = "MemberAddress";//地址
	public static String MemberProvinceName = "MemberProvinceName";//省
	public static String MemberCityName = "MemberCityName";//市
	public static String MemberCountyName = "MemberCountyName";//县
	/**
	 * Codes are kept beside the names above (MemberProvinceName and MemberProvinceCode), so a
	 * region is stored both as display text and as a code.
	 */
	public static String MemberProvinceCode = "MemberProvinceCode";//省
	public static String MemberCityCode = "MemberCityCode";//市
	public static String MemberCountyCode = "MemberCountyCode";//县
	public static String MemberZip = "MemberZip";//邮编
	public static String MemberPhone = "MemberPhone";//电话
	/**
	 * 地址
	 */
	public static String AdressName = "AdressName";//名字
	public static String AdressPhone = "AdressPhone";//电话
	public static String AdressProvince = "AdressProvince";//省
	public static String AdressCity = "AdressCity";//市
	public static String AdressCouny = "AdressCouny";//县
	public static String AdressDetail = "AdressDetail";//详细地址
	public static String AdressCityCode = "AdressCityCode";//市
	public static String AdressCounyCode = "AdressCounyCode";//县
	public static String AdressProvinceCode = "AdressProvinceCode";//省
	public static String AdressCode = "AdressCode";//邮编

	
	/**
	 * 商品视图
	 */
	public static String WareName = "WareName";//名字
	public static String WarePrice= "WarePrice";//价格
	public static String WareNum = "WareNum";//库存
	public static String WareFreight = "WareFreight";//运费
	public static String WareStoreStock = "WareStoreStock";//店库存
	public static String WareGoodsStock = "WareGoodsStock";//仓库存
	public static String WebGoods = "WebGoods";
	public static String WebShare = "WebShare";
	/**
	 * 是否找到代理商的信息
	 */
	public static String FindTenantId = "FindTenantId";
	public static String FindStoreId = "FindStoreId";
	public static String FindSellerType = "FindSellerType";
	/**
	 * 身份切换
	 */
	public static String ChangeId = "ChangeId";
	public static String ActionType = "ActionType";

	/**
	 * 选择类型
	 */                          
	public static int rMember = 1;//会员
	public static int rlevel = 2;//等级
	public static int rAddress = 3;//地址
	/**
	 * 下单提交
	 */                          
	public static String AgencyInfo = "AgencyInfo";//代理商信息
	public static String AgencySellerid = "AgencySellerid";//代理商id
	public static String IndentSubmitList = "IndentSubmitList";//下单提交
	/**
	 * 发票信息
	 */                          
	public static String InvoiceContent = "InvoiceContent";
	public static String InvoiceTitle = "InvoiceTitle";
	public static String InvoiceBankAccount = "InvoiceBankAccount";
	public static String InvoiceRatepayingNo = "InvoiceRatepayingNo";
	public static String InvoiceBankName = "InvoiceBankName";

	//推送消息存储
	public static String PushList= "PushList";
	public static String FindSellerId = "FindSellerId";//找到商家的id
	public static String FindFlag = "FindFlag";//找到标识
	/**
	 * TYPENAME and TYPEID hold the name and the id of the same member category.
	 */
	public static String TYPENAME = "TypeName";//会员分类
	public static String TYPEID = "TypeId";//会员分类

}
