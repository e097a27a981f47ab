/*
 * SQLite helper for a local database with five tables. Stock, ShopCart and Indent share identical
 * product-line columns; hintMessage holds per-seller tip counters, and unMessages holds per-tenant
 * unread-message counters. The generic insert, delete and update methods wrap SQLiteDatabase calls
 * on a table named by the caller and report a boolean. The search methods map each cursor row by
 * column name into mDataBase, mTips or MsgNumberDb. A change of the version number makes onUpgrade
 * drop and recreate every table, which discards all stored rows.
 */
package com.syteza.lahm.Retail.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {
	/**
	 * Changing the file name starts a new empty database; the old file stays on the device under
	 * its old name.
	 */
	private static String name = "mood2.db"; // 数据库名称
	private static SQLiteDatabase.CursorFactory factory = null;
	/**
	 * When this number differs from the one stored in an existing database, onUpgrade runs and
	 * wipes all five tables.
	 */
	private static int version = 3; // 版本

	/**
	 * These table names are public so that callers can pass them as tabName to the generic methods
	 * below.
	 */
	public static String KEY_TABNAME = "Stock"; // 表名
	public static String KEY_TABNAME2 = "ShopCart"; // 表名
	public static String KEY_TABNAME3 = "Indent"; // 表名
	public static String KEY_TABNAME_TIPS = "hintMessage"; // 表名

	/**
	 * The same constants build the CREATE statements and the cursor lookups. Renaming one changes
	 * both, but an existing database keeps the old column until the version is raised.
	 */
	public static String KEY_StoreId = "StoreId";
	public static String KEY_TenantId = "TenantId";
	public static String KEY_ProName = "ProName";
	public static String KEY_ProImage = "ProImage";
	public static String KEY_Price = "Price";
	public static String KEY_Freight = "Freight";
	public static String KEY_ReceiveMethod = "ReceiveMethod";
	public static String KEY_Total = "Total";
	public static String KEY_PID = "PID";
	public static String KEY_SellerType = "SellerType";
	public static String KEY_NewTrade = "NewTrade";
	public static String KEY_NewIndent = "NewIndent";
	public static String KEY_NewStock = "NewStock";
	public static String KEY_NewGoods = "NewGoods";
	/**
	 * The constant name and the column name differ: the column is stored as SellerId.
	 */
	public static String KEY_Uid = "SellerId"; // 用户ID
	public static String KEY_TABNAME_HINT = "unMessages";
	public static String KEY_INDENT_NOTICE = "indent";
	public static String KEY_COMMISSION = "commission";
	public static String KEY_SYSTEM = "system";

	private Context context;

	public DBhelper(Context context) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * Runs only when the database file does not exist yet, or when onUpgrade calls it after
	 * dropping the tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		if (db != null) {
			// StoreID, TenantId, ProName, ProImage, Price, Freight,
			// ReceiveMethod, Total, PID

			String sql = "create table  "
					+ KEY_TABNAME
					+ "( _id integer primary key autoincrement, "
					+ KEY_StoreId
					+ " varchar(10),"
					+ KEY_TenantId
					+ " varchar(10)," + KEY_SellerType + " varchar(10),"
					+ KEY_ProName + " varchar(50)," + KEY_ProImage
					+ " varchar(50)," + KEY_Price + " varchar(10),"
					+ KEY_Freight + " varchar(10)," + KEY_ReceiveMethod
					+ " varchar(10)," + KEY_Total + " integer, " + KEY_PID
					+ " varchar(20), " + KEY_Uid + " varchar(20));";
			String sql2 = "create table  "
					+ KEY_TABNAME2
					+ "( _id integer primary key autoincrement, "
					+ KEY_StoreId
					+ " varchar(10),"
					+ KEY_TenantId
					+ " varchar(10)," + KEY_SellerType + " varchar(10),"
					+ KEY_ProName + " varchar(50)," + KEY_ProImage
					+ " varchar(50)," + KEY_Price + " varchar(10),"
					+ KEY_Freight + " varchar(10)," + KEY_ReceiveMethod
					+ " varchar(10)," + KEY_Total + " integer, " + KEY_PID
					+ " varchar(20), " + KEY_Uid + " varchar(20));";
			String sql3 = "create table  "
					+ KEY_TABNAME3
					+ "( _id integer primary key autoincrement, "
					+ KEY_StoreId
					+ " varchar(10),"
					+ KEY_TenantId
					+ " varchar(10)," + KEY_SellerType + " varchar(10),"
					+ KEY_ProName + " varchar(50)," + KEY_ProImage
					+ " varchar(50)," + KEY_Price + " varchar(10),"
					+ KEY_Freight + " varchar(10)," + KEY_ReceiveMethod
					+ " varchar(10)," + KEY_Total + " integer, " + KEY_PID
					+ " varchar(20), " + KEY_Uid + " varchar(20));";
			// Each row pairs a store, tenant, seller type and seller id with four integer
			// counters: new trades, indents, stock and goods.
			String sql4 = "create table  "
					+ KEY_TABNAME_TIPS
					+ "( _id integer primary key autoincrement, "
					+ KEY_StoreId
					+ " varchar(10)," + KEY_TenantId + " varchar(10),"
					+ KEY_SellerType + " varchar(10)," + KEY_NewTrade
					+ " integer," + KEY_NewIndent + " integer," + KEY_NewStock
					+ " integer," + KEY_NewGoods + " integer, " + KEY_Uid
					+ " varchar(20));";// 创建消息红点提示表
			// Keyed only by tenant, with commission, indent and system counters. selectMsgNumber
			// reads this layout.
			String sql5 = "create table  "
					+ KEY_TABNAME_HINT
					+ "( _id integer primary key autoincrement, "
					+ KEY_TenantId + " varchar(10)," + KEY_COMMISSION
					+ " integer," + KEY_INDENT_NOTICE + " integer," + KEY_SYSTEM
					+ " integer);";// 创建消息红点提示表
			// The statements run in order. If one throws, the exception leaves onCreate and
			// opening the database fails.
			db.execSQL(sql);
			db.execSQL(sql2);
			db.execSQL(sql3);
			db.execSQL(sql4);
			db.execSQL(sql5);
		}

	}

	// 增
	public boolean insertDB(String tabName, ContentValues values) {
		// Returns true whenever no exception escapes. The row id returned by insert is not
		// examined.
		boolean flag = false;
		LogUtils.d("insertDB", "&&&&&&&");
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.insert(tabName, null, values);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the handle even after an exception; the next call opens
			// a new one through getWritableDatabase.
			db.close();
		}

		return flag;
	}

	// 删除
	public boolean deleteDB(String tabName, String whereClause,
			String[] whereArgs) {
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(tabName, whereClause, whereArgs);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return flag;
	}

	// 修改
	public boolean updateDB(String tabName, ContentValues values,
			String whereClause, String[] whereArgs) {
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.update(tabName, values, whereClause, whereArgs);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return flag;
	}

	// 按指定条件查询
	public ArrayList<mDataBase> serachDB(String tabName, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(tabName, null, selection, selectionArgs, null,
				null, null);

		ArrayList<mDataBase> arrayList = new ArrayList<mDataBase>();
		while (cursor.moveToNext()) {

			mDataBase data = new mDataBase();
			data.setFreight(cursor.getString(cursor
					.getColumnIndex(KEY_Freight)));
			data.setPrice(cursor.getString(cursor.getColumnIndex(KEY_Price)));
			data.setProImage(cursor.getString(cursor
					.getColumnIndex(KEY_ProImage)));
			data.setProName(cursor.getString(cursor.getColumnIndex(KEY_ProName)));
			data.setReceiveMethod(cursor.getString(cursor
					.getColumnIndex(KEY_ReceiveMethod)));
			data.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
			data.setTenantId(cursor
					.getString(cursor.getColumnIndex(KEY_TenantId)));

			// Total is stored as an integer but read with getString, so it reaches mDataBase as
			// text, for example "3".
			data.setTotal(cursor.getString(cursor.getColumnIndex(KEY_Total)));
			data.setPID(cursor.getString(cursor.getColumnIndex(KEY_PID)));
			arrayList.add(data);

		}
		cursor.close(); // 释放资源
		db.close();
		return arrayList;
	}

	/**
	 * Same mapping as the filtered overload, but over every row of the table with no selection.
	 */
	public ArrayList<mDataBase> serachDB(String tabName) {
		ArrayList<mDataBase> arrayList = new ArrayList<mDataBase>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db
				.query(tabName, null, null, null, null, null, null);

		while (cursor.moveToNext()) {

			mDataBase data = new mDataBase();
			data.setFreight(cursor.getString(cursor
					.getColumnIndex(KEY_Freight)));
			data.setPrice(cursor.getString(cursor.getColumnIndex(KEY_Price)));
			data.setProImage(cursor.getString(cursor
					.getColumnIndex(KEY_ProImage)));
			data.setProName(cursor.getString(cursor.getColumnIndex(KEY_ProName)));
			data.setReceiveMethod(cursor.getString(cursor
					.getColumnIndex(KEY_ReceiveMethod)));
			data.setPID(cursor.getString(cursor.getColumnIndex(KEY_PID)));

			data.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
			data.setTenantId(cursor
					.getString(cursor.getColumnIndex(KEY_TenantId)));

			data.setTotal(cursor.getString(cursor.getColumnIndex(KEY_Total)));
			arrayList.add(data);

		}
		cursor.close(); // 释放资源
		db.close();
		return arrayList;
	}

	// 查询新消息
	public MsgNumberDb selectMsgNumber(String tabNumber, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tabNumber, null, selection, selectionArgs,
				null, null, null);
		MsgNumberDb msgNumberDb = new MsgNumberDb();
		if (cursor.getCount() != 0) {

			while (cursor.moveToNext()) {
				msgNumberDb.setTenantId(cursor.getString(cursor
						.getColumnIndex(KEY_TenantId)));
				msgNumberDb.setComNumber(cursor.getInt(cursor
						.getColumnIndex(KEY_COMMISSION)));
				msgNumberDb.setIndentNumber(cursor.getInt(cursor
						.getColumnIndex(KEY_INDENT_NOTICE)));
				msgNumberDb.setSystemNumber(cursor.getInt(cursor
						.getColumnIndex(KEY_SYSTEM)));
			}

			cursor.close(); // 释放资源
			db.close();
			return msgNumberDb;
		} else {
			return null;
		}

	}

	// 查询新消息
	public mTips SearchTips(String tabName, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(tabName, null, selection, selectionArgs, null,
				null, null);
		mTips mTips = new mTips();
		LogUtils.e("SearchTips-*", "*-----e----*");
		if (cursor.getCount() != 0) {

			while (cursor.moveToNext()) {
				mTips.setTenantId(cursor.getString(cursor
						.getColumnIndex(KEY_TenantId)));
				mTips.setStoreId(cursor.getString(cursor
						.getColumnIndex(KEY_StoreId)));
				mTips.setSellerType(cursor.getString(cursor
						.getColumnIndex(KEY_SellerType)));
				mTips.setNewGoods(cursor.getInt(cursor
						.getColumnIndex(KEY_NewGoods)));
				mTips.setNewIndent(cursor.getInt(cursor
						.getColumnIndex(KEY_NewIndent)));
				mTips.setNewStock(cursor.getInt(cursor
						.getColumnIndex(KEY_NewStock)));
				mTips.setNewTrade(cursor.getInt(cursor
						.getColumnIndex(KEY_NewTrade)));
				mTips.setUid(cursor.getString(cursor.getColumnIndex(KEY_Uid)));
				LogUtils.e("SearchTips-*",
						cursor.getInt(cursor.getColumnIndex(KEY_NewIndent))
								+ "");
			}

			cursor.close(); // 释放资源
			db.close();
			return mTips;
		} else {
			LogUtils.e("SearchTips-*", "*----------*");
			return null;
		}

	}

	/**
	 * Returns every row of the table as its own mTips, in cursor order, or an empty list for an
	 * empty table.
	 */
	public ArrayList<mTips> SearchTips(String tabName) {
		ArrayList<mTips> arrayList = new ArrayList<mTips>();

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db
				.query(tabName, null, null, null, null, null, null);
		while (cursor.moveToNext()) {

			mTips mTips = new mTips();
			mTips.setTenantId(cursor.getString(cursor
					.getColumnIndex(KEY_TenantId)));
			mTips.setStoreId(cursor.getString(cursor
					.getColumnIndex(KEY_StoreId)));
			mTips.setSellerType(cursor.getString(cursor
					.getColumnIndex(KEY_SellerType)));
			mTips.setNewGoods(cursor.getInt(cursor.getColumnIndex(KEY_NewGoods)));
			mTips.setNewIndent(cursor
					.getInt(cursor.getColumnIndex(KEY_NewIndent)));
			mTips.setNewStock(cursor.getInt(cursor.getColumnIndex(KEY_NewStock)));
			mTips.setNewTrade(cursor.getInt(cursor.getColumnIndex(KEY_NewTrade)));
			mTips.setUid(cursor.getString(cursor.getColumnIndex(KEY_Uid)));
			LogUtils.e("SearchTips", cursor.getString(cursor
					.getColumnIndex(KEY_TenantId)));
			LogUtils.e("SearchTips", cursor.getString(cursor
					.getColumnIndex(KEY_StoreId)));
			LogUtils.e("SearchTips",
					cursor.getInt(cursor.getColumnIndex(KEY_NewIndent)) + "");
			arrayList.add(mTips);

		}
		cursor.close(); // 释放资源
		db.close();
		return arrayList;
	}

	/**
	 * Ignores both version numbers. It drops all five tables (IF EXISTS tolerates ones that are
	 * missing) and rebuilds them through onCreate, so local cart, stock, order and counter data
	 * are lost on any upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME2);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME3);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME_TIPS);// 删除消息提示表
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME_HINT);
		this.onCreate(db);
	}

}
