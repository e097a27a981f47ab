/*
 * Lists the store's clerks and opens a detail screen for the one tapped. getData clears the rows,
 * requests the clerk list for the stored store id and returns the shared list at once; the server
 * reply fills it later and binds the adapter to the ListView. Two lists run in parallel: list
 * holds only the name and phone the adapter shows, and allList holds the full record at the same
 * index, which the click handler reads by position. Returning from the detail screen rebuilds the
 * adapter and reloads, while the title's right button opens AddClerkActivity.
 */
package clerk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClerkMainActivity extends Activity implements View.OnClickListener {

    private TitleView tiv_clerk;
    private ListView listView;
    /**
     * The adapter wraps this same list object, so getData refills it in place rather than
     * replacing it.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Adds ID card number, manager flag and seller id; the click handler relies on it matching
     * list in length and order.
     */
    private List<Map<String, Object>> allList = new ArrayList<Map<String, Object>>();

    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_main);
        tiv_clerk = (TitleView) findViewById(R.id.tiv_clerk);
        tiv_clerk.setLeftToBack(this);
        tiv_clerk.mRightButtonIV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.clerkListView);
        // getData runs before adapter is assigned, so its null check skips the notify, and the
        // still-empty list it returns is filled when the reply arrives.
        adapter = new SimpleAdapter(getApplicationContext(), getData(),
                R.layout.activity_clerk_listview, new String[]{"clerkName", "clerkPhone"}, new int[]{
                R.id.clerkNameTextView, R.id.clerkPhoneTextView});

    }


    private List<Map<String, Object>> getData() {
        mMutableDictionary params = new mMutableDictionary();
        String storeId = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "");
        params.SetValues("storeid", storeId);

        // Both lists are cleared together so their indexes stay aligned; an existing adapter is
        // notified so the view does not keep showing stale rows.
        list.clear();
        allList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Server_API api = Server_API.OMS_API_CLERK_LIST;
        new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {

                // On success the data is treated as a JSONArray; any other code shows a toast and
                // leaves both lists empty.
                if (resData.getStatus().getCode() == 0) {
                    JSONArray listArr = (JSONArray) resData.getData();
                    for (
                            int i = 0;
                            i < listArr.length(); i++)

                    {
                        // Every field is read before either add, so a row with a missing field is
                        // dropped from both lists and the indexes stay matched.
                        try {
                            JSONObject jsonObject = (JSONObject) listArr.get(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("clerkName", jsonObject.getString("SellerName"));
                            map.put("clerkPhone", jsonObject.getString("MobileNo"));

                            Map<String, Object> allMap = new HashMap<String, Object>();
                            allMap.put("clerkName", jsonObject.getString("SellerName"));
                            allMap.put("clerkPhone", jsonObject.getString("MobileNo"));
                            allMap.put("clerkID", jsonObject.getString("IdCardNo"));
                            allMap.put("IsManager", jsonObject.getString("IsManager"));
                            allMap.put("SellerId", jsonObject.getString("SellerId"));

                            list.add(map);
                            allList.add(allMap);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs once per row inside the loop; only the last call matters, and the
                        // call after the loop covers an empty response.
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getApplicationContext(), ClerkInfoActivity.class);


                                Bundle bundle = new Bundle();
                                bundle.putString("clerkName", (String) allList.get(position).get("clerkName"));
                                bundle.putString("clerkPhone", (String) allList.get(position).get("clerkPhone"));
                                bundle.putString("clerkID", (String) allList.get(position).get("clerkID"));
                                bundle.putString("IsManager", (String) allList.get(position).get("IsManager"));
                                bundle.putString("SellerId", (String) allList.get(position).get("SellerId"));
                                intent.putExtra("bd", bundle);
                                // onActivityResult reloads on any request or result code, so
                                // returning from the detail screen always refreshes the list.
                                startActivityForResult(intent, 1000);

                            }
                        });
                    }
                    listView.setAdapter(adapter);


                } else {
                    Toast.makeText(getApplicationContext(), "获取数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returned before the request completes, so the caller gets an empty list that fills in
        // once the reply is processed.
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new adapter wraps the same list; getData notifies the previous adapter, and the reply
        // then binds this new one to the ListView.
        adapter = new SimpleAdapter(getApplicationContext(), getData(),
                R.layout.activity_clerk_listview, new String[]{"clerkName", "clerkPhone"}, new int[]{
                R.id.clerkNameTextView, R.id.clerkPhoneTextView});

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right_button://添加店员
                // Started with startActivity, so returning from it does not call onActivityResult
                // and the list is not reloaded.
                startActivity(new Intent(getApplicationContext(),AddClerkActivity.class));
                break;
            default:
                break;
        }
    }
}
