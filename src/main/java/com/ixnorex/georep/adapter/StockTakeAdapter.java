/*
 * Shows one editable row per Product for a stock take: the name, an image loaded through Universal
 * Image Loader, and two numeric fields for suggested stock and stock on hand. Each edit parses the
 * field into the Product, then writes both values through StockModel.AddToStock with the user,
 * client and checked-out location read from preferences. It then calls refresh on the hosting
 * StockTakeActivity and copies both values onto the activity's StockTake entries with the same
 * product id. The constructor needs the Activity to be a StockTakeActivity and configures the
 * process-wide ImageLoader that getView draws with.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.StockTakeActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.StockTake;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class StockTakeAdapter extends BaseAdapter {

	Context context;
	ArrayList<Product> productarray;
	private LayoutInflater inflater = null;
	StockModel model;
	int user_id;
	public static ArrayList<Product> selectedProductsForBarCode = new ArrayList<>();
	int client_id;
	CurrencyModel currencyModel;
	DisplayImageOptions options;
	
	Activity activity;
	int location_id_sharedprefernce;
	StockTakeActivity stockTakeActivity;

	/**
	 * The cast throws ClassCastException unless a is a StockTakeActivity. User id, client id and
	 * location id are read here once, each defaulting to 0 when absent.
	 */
	public StockTakeAdapter(Activity a, ArrayList<Product> d) {
		context = a;
		stockTakeActivity = (StockTakeActivity) a;
		productarray = d;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		model = new StockModel(context);

		SharedPreferences settings = context.getSharedPreferences(Constants.appName, 0);
		user_id = settings.getInt("id", 0);
		client_id = settings.getInt("client_id", 0);

		SharedPreferences settings2 = context.getSharedPreferences(Constants.check_out, 0);
		location_id_sharedprefernce = settings2.getInt("location_id", 0);

		currencyModel = new CurrencyModel(context);

		// Images are cached in memory and on disk, and the white colour is shown when the URI is
		// empty.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.color.white).cacheOnDisk(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(options).build();

		// Configures the singleton that getView's displayImage uses, so this must run before any
		// row is bound.
		ImageLoader.getInstance().init(config);

	}

	@Override
	public int getCount() {
		return productarray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Product; callers reach the product through their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final View vi;
		final Product product = productarray.get(position);
		// convertView is ignored and a fresh row is inflated on each call, so every row's watchers
		// are bound only to the product at that position.
		vi = inflater.inflate(R.layout.stock_take_row_layout, null);
		final Holder holder = new Holder();

		holder.produt_name = (TextView) vi.findViewById(R.id.product_name_stock_take_row);

		holder.prodct_image = (ImageView) vi.findViewById(R.id.image_stock_take_row);

		holder.suggested_stock_quantity_textview = (EditText) vi.findViewById(R.id.suggested_stock_quantity_stock_take_row);

		holder.stock_on_hand_quantity_textview = (EditText) vi.findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row);

		Typeface setfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
		holder.produt_name.setTypeface(setfont);

		holder.suggested_stock_quantity_textview.setTypeface(setfont);

		holder.stock_on_hand_quantity_textview.setTypeface(setfont);
		
		// Spaces are escaped for the URL, e.g. "a b.png" becomes "a%20b.png".
		ImageLoader.getInstance().displayImage(product.getProduct_image().replaceAll(" ", "%20"), holder.prodct_image, options);

		vi.setTag(holder);

		holder.produt_name.setText(product.getName());

		// Zero is shown as an empty field; any other value goes through String.valueOf, so a
		// stored 3.0 shows as "3.0".
		if (product.getSuggested_stock() == 0) {
			holder.suggested_stock_quantity_textview.setText(String.valueOf(""));
		} else {
			holder.suggested_stock_quantity_textview.setText(String.valueOf(product.getSuggested_stock()));
		}

		if (product.getStock_on_hand() == 0) {
			holder.stock_on_hand_quantity_textview.setText(String.valueOf(""));
		} else {
			holder.stock_on_hand_quantity_textview.setText(String.valueOf(product.getStock_on_hand()));
		}

		// Watchers are added after the initial setText calls, so filling the row does not trigger
		// a write.
		holder.suggested_stock_quantity_textview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text or a lone "." is stored as 0; other text goes through
				// Double.valueOf, which throws on input such as "-" or "1.2.3".
				if (s.length() != 0) {

					if (!holder.suggested_stock_quantity_textview.getText().toString().equals(".")) {
						Double toSetSuggestedStock = Double.valueOf(holder.suggested_stock_quantity_textview.getText().toString());
						product.setSuggested_stock(toSetSuggestedStock);
					} else {
						product.setSuggested_stock(0d);
					}
				} else {
					product.setSuggested_stock(0d);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Both values are passed, so an edit to one field also stores the current value of
				// the other.
				model.AddToStock(product.getProduct_id(), user_id, product.getSuggested_stock(), product.getStock_on_hand(), location_id_sharedprefernce,
						product.getProduct_type_id(), client_id);

				stockTakeActivity.refresh();

				// The activity list is in the stock table's order, not this adapter's, so the row
				// is mirrored onto the entry with its product id.
				for (StockTake stockTake : stockTakeActivity.getStockTakeArrayList()) {
					if (stockTake.getProduct_id() == product.getProduct_id()) {
						stockTake.setSuggested_stock(product.getSuggested_stock());
						stockTake.setStock_on_hand(product.getStock_on_hand());
					}
				}

			}
		});

		// Mirrors the suggested stock watcher, updating stock on hand instead.
		holder.stock_on_hand_quantity_textview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same parsing rules as the suggested stock field: empty or a lone "." gives 0.
				if (s.length() != 0) {

					if (!holder.stock_on_hand_quantity_textview.getText().toString().equals(".")) {
						Double toSetStockOnHandStock = Double.valueOf(holder.stock_on_hand_quantity_textview.getText().toString());
						product.setStock_on_hand(toSetStockOnHandStock);
					} else {
						product.setStock_on_hand(0d);
					}
				} else {
					product.setStock_on_hand(0d);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Writes the same full record as the suggested stock watcher.
				model.AddToStock(product.getProduct_id(), user_id, product.getSuggested_stock(), product.getStock_on_hand(), location_id_sharedprefernce,
						product.getProduct_type_id(), client_id);

				stockTakeActivity.refresh();

				// Mirrored onto the entry with the row's product id, as above.
				for (StockTake stockTake : stockTakeActivity.getStockTakeArrayList()) {
					if (stockTake.getProduct_id() == product.getProduct_id()) {
						stockTake.setSuggested_stock(product.getSuggested_stock());
						stockTake.setStock_on_hand(product.getStock_on_hand());
					}
				}

			}
		});
		return vi;
	}

	/**
	 * Views of one row, stored as the row's tag.
	 */
	public class Holder {
		TextView produt_name;
		EditText suggested_stock_quantity_textview;
		EditText stock_on_hand_quantity_textview;
		ImageView prodct_image;
	}

}
