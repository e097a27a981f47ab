/*
 * Builds a province, city and county chooser from three ScrollerNumberPicker columns and keeps
 * them consistent. The constructor parses the whole raw JSON once into provinces, then fills each
 * column from the code selected in the column before it. Lookups go by code. getSelectCity scans
 * provinces for the selected province code, and getSelectCountry scans the cities of every
 * province for the selected city code. A finished pick refills only the columns to its right, each
 * reset to its first row by setDatas, and then notifies the listener.
 */
package areaPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syteza.lahm.Retail.store.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Province / city / county picker: three ScrollerNumberPicker columns (ids province, city,
 * couny). The regions come from res/raw/area.json: a list of provinces, each with "cities", each
 * with "counties"; every region has "code" and "name". Picking a province refills the cities,
 * picking a city refills the counties, and each pick is reported to the OnSelectingListener.
 */
public class CityPicker extends LinearLayout {

	public interface OnSelectingListener {
		/**
		 * Invoked after each finished pick in any of the three columns; the argument is always
		 * true and carries no detail of the pick.
		 */
		void selected(boolean selected);
	}

	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;
	/**
	 * Parsed once in the constructor and kept for the life of the view; both lookup methods scan
	 * it linearly by code.
	 */
	private JSONArray provinces;
	private OnSelectingListener onSelectingListener;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.view_city_picker, this, true);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
		// The JSON is read before any column is filled; a read or parse failure reaches the caller
		// as a RuntimeException from the constructor.
		provinces = readAreas(context);

		provincePicker.setDatas(toCityinfos(provinces));
		// Order matters because each column is filled from the selected code of the column just
		// filled, and setDatas resets selection to row 0. So the view starts on the first
		// province, its first city and that city's first county.
		cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
		counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));

		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// Refilling cities moves that column back to its first row, so the counties must
				// be refilled afterwards from the new city's code.
				cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
				counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelected();
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelected();
			}
		});
		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				notifySelected();
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	private void notifySelected() {
		if (onSelectingListener != null) {
			onSelectingListener.selected(true);
		}
	}

	/**
	 * The cities of the province with this code; empty when there is none.
	 */
	public ArrayList<Cityinfo> getSelectCity(String provinceCode) {
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject province = provinces.optJSONObject(i);
			// The first province whose code equals the argument wins; later entries with the same
			// code are never reached.
			if (province.optString("code").equals(provinceCode)) {
				return toCityinfos(province.optJSONArray("cities"));
			}
		}
		return new ArrayList<Cityinfo>();
	}

	/**
	 * The counties of the city with this code; empty when there is none.
	 */
	public ArrayList<Cityinfo> getSelectCountry(String cityCode) {
		for (int i = 0; i < provinces.length(); i++) {
			// Cities are searched across all provinces, not only the selected one, so the first
			// city anywhere with a matching code supplies the counties.
			JSONArray cities = provinces.optJSONObject(i).optJSONArray("cities");
			// A province without a cities array is skipped by the null guard instead of throwing.
			for (int j = 0; cities != null && j < cities.length(); j++) {
				JSONObject city = cities.optJSONObject(j);
				if (city.optString("code").equals(cityCode)) {
					return toCityinfos(city.optJSONArray("counties"));
				}
			}
		}
		return new ArrayList<Cityinfo>();
	}

	private static ArrayList<Cityinfo> toCityinfos(JSONArray regions) {
		ArrayList<Cityinfo> list = new ArrayList<Cityinfo>();
		for (int i = 0; regions != null && i < regions.length(); i++) {
			JSONObject region = regions.optJSONObject(i);
			// The position i is stored as the row index, which ScrollerNumberPicker.setDefaults
			// later passes to setDefault to select the row; optString keeps a missing field from
			// throwing.
			list.add(new Cityinfo(region.optString("code"), region.optString("name"), i));
		}
		return list;
	}

	private static JSONArray readAreas(Context context) {
		InputStream in = context.getResources().openRawResource(R.raw.area);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies the stream in 4096-byte chunks until read returns -1, then decodes the whole
			// buffer as UTF-8 at once, so multi-byte characters split across chunks stay intact.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new JSONArray(out.toString("UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		} finally {
			// Closed on success and on failure alike; a close error is swallowed so it cannot
			// replace the parsed result or the exception already being thrown.
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
