package areaPicker;

/**
 * One region (province, city or county): its code, its name and its index in the list it was
 * given in.
 */
public class Cityinfo {

	private String code;
	private String city_name;
	/**
	 * Must equal the item's index in its list, because ScrollerNumberPicker.setDefaults selects
	 * the row by this value.
	 */
	private int city_select;

	public Cityinfo(String code, String city_name, int city_select) {
		this.code = code;
		this.city_name = city_name;
		this.city_select = city_select;
	}

	public String getCode() {
		return code;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getCity_select() {
		return city_select;
	}
}
