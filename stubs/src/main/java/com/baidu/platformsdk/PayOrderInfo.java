package com.baidu.platformsdk;

/** Stand-in for the Baidu game SDK (a sign-in and billing service): an order handed to pay. */
public class PayOrderInfo {
	private long totalPriceCent;
	private String productName;
	private int ratio;
	private String cooperatorOrderSerial;
	private String extInfo;

	public void setTotalPriceCent(long totalPriceCent) { this.totalPriceCent = totalPriceCent; }

	public void setProductName(String productName) { this.productName = productName; }

	public void setRatio(int ratio) { this.ratio = ratio; }

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) { this.cooperatorOrderSerial = cooperatorOrderSerial; }

	public void setExtInfo(String extInfo) { this.extInfo = extInfo; }

	public long getTotalPriceCent() { return totalPriceCent; }

	public String getProductName() { return productName; }

	public int getRatio() { return ratio; }

	public String getCooperatorOrderSerial() { return cooperatorOrderSerial; }

	public String getExtInfo() { return extInfo; }
}
