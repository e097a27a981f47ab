/*
 * Holds each field as a String that starts null until its setter runs, and each getter returns the
 * field unchanged; being Serializable lets a whole instance travel as an Intent or Bundle extra.
 */
package msg.push;

import java.io.Serializable;

/**
 * 推送跳转参数：目标类型、单据编号及其所属租户、店铺、业务主体。
 */
public class mPush implements Serializable {
	/**
	 * Explicit version id; Java serialization compares it when reading, so it has to change when
	 * the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String ClassName;
	private String Tradeid;
	private String TenantId;
	private String StoreId;
	private String Sellertype;

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getTradeid() {
		return Tradeid;
	}

	public void setTradeid(String tradeid) {
		Tradeid = tradeid;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getSellertype() {
		return Sellertype;
	}

	public void setSellertype(String sellertype) {
		Sellertype = sellertype;
	}
}
