/*
 * Plain holder for an appointment's time, customer name and phone. Every value is kept as an
 * unparsed String, and each setter stores its argument as given, with no check or conversion.
 */
package com.syteza.oms.pos.entity;

/**
 * Booked delivery or pick-up of a trade: when, and who receives it.
 */
public class AppointmentInfo {
	private String AppointmentTime;
	private String CustomerName;
	private String CustomerPhone;

	public String getAppointmentTime() {
		return AppointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		AppointmentTime = appointmentTime;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}
}
