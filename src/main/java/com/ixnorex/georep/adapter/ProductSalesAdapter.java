/*
 * Builds one editable row per Product for a sales order list. Each row shows the name, details,
 * image, price with a currency symbol and, optionally, stock on hand, and takes quantity and
 * discount input. The constructor reads the user, client and stock-display settings from the app's
 * shared preferences and configures the image loader. Each discount or quantity edit, and each
 * plus or minus tap, first writes the new value into the row's Product. It then passes that
 * product's current fields to CartModel.AddToCart and calls ProductsActivity.refresh. The Product
 * objects in the list are therefore the state shared by the rows, the cart and the activity.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnorex.georep.ProductsActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ProductSalesAdapter extends BaseAdapter {
	Context context;
	ArrayList<Product> productarray;
	Activity activity;
	/**
	 * Read from the "show_soh_ondevice" preference; only the value 1 shows the stock-on-hand text
	 * and allows the low-stock warning on the plus button.
	 */
	int showSohOnDevice;
	private LayoutInflater inflater = null;
	int user_id;
	CartModel model;
	int client_id;
	ArrayList<String> currencyArray = new ArrayList<String>();
	CurrencyModel currencyModel;
	/**
	 * Defaults for the price prefix and tax when the currency lookup returns an empty list; once a
	 * non-empty list is read, these fields keep the last values for later rows.
	 */
	String currency_symbol = "R", tax_percentage = "0";
	DisplayImageOptions options;

	public ProductSalesAdapter(Activity context,
			ArrayList<Product> productarray) {
		this.context = context;
		this.productarray = productarray;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		model = new CartModel(this.context);
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.appName, Context.MODE_PRIVATE);
		showSohOnDevice = prefs.getInt("show_soh_ondevice", 0);

		user_id = prefs.getInt("id", 0);
		client_id = prefs.getInt("client_id", 0);
		currencyModel=new CurrencyModel(context);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageForEmptyUri(R.color.white)
				.cacheOnDisk(true)
				.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.context)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(options).build();
		
		// Configures the process-wide ImageLoader singleton so that the displayImage calls in
		// getView cache in memory and on disk, and show the white colour when the URI is empty.
		ImageLoader.getInstance().init(config);

	}

	@Override
	public int getCount() {
		return productarray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the Product, so callers must index productarray
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		final Product tmp = productarray.get(position);
		// A fresh row is inflated on every call and the recycled view is ignored, so each row gets
		// its own holder and listeners bound to this position's Product; reusing a view would add
		// further text watchers to the same EditTexts.
		convertview = inflater.inflate(R.layout.product_sales_layout_row,
				null);
		final Holder holder;
		holder = new Holder();
		holder.produt_name = (TextView) convertview
				.findViewById(R.id.product_name_product_sales_layout_row);
		holder.price = (TextView) convertview
				.findViewById(R.id.price_product_sales_layout_row);
		holder.prodct_image = (ImageView) convertview
				.findViewById(R.id.image_product_sales_layout_row);
		holder.decription = (TextView) convertview
				.findViewById(R.id.about_product_sales_layout_row);
		holder.sohValueTextView = (TextView) convertview
				.findViewById(R.id.tv_id_soh_value);
		holder.plusImageview = (ImageView) convertview
				.findViewById(R.id.plus_product_sales_layout_row);
		holder.minusImageview = (ImageView) convertview
				.findViewById(R.id.minus_product_sales_layout_row);
		holder.quantity_textview = (EditText) convertview
				.findViewById(R.id.quantity_product_sales_layout_row);
		holder.discount_edittext = (EditText) convertview
				.findViewById(R.id.discount_product_sales_layout_row);

		holder.rating = (RatingBar) convertview.findViewById(R.id.rating);
		Typeface typeface = Typeface.createFromAsset(
				context.getAssets(), "OpenSans-Semibold.ttf");
		holder.produt_name.setTypeface(typeface);
		holder.price.setTypeface(typeface);
		holder.quantity_textview.setTypeface(typeface);
		holder.discount_edittext.setTypeface(typeface);
		holder.sohValueTextView.setTypeface(typeface);

		// Only spaces in the image URL are encoded, as %20; other characters are passed through
		// unchanged.
		ImageLoader.getInstance().displayImage(
				tmp.getProduct_image().replaceAll(" ", "%20"),
				holder.prodct_image, options);
		
		convertview.setTag(holder);
		holder.produt_name.setText(tmp.getName());
		holder.decription.setText(tmp.getProduct_details());
		holder.sohValueTextView.setText("SOH " + tmp.getSohValue());
		if (showSohOnDevice == 1)
			holder.sohValueTextView.setVisibility(View.VISIBLE);
		else
			holder.sohValueTextView.setVisibility(View.GONE);
		// This client enters a discount per product instead of a rating
		if (client_id == 17) {
			holder.discount_edittext.setVisibility(View.VISIBLE);
			holder.rating.setVisibility(View.GONE);
			// A zero discount is shown as an empty field rather than "0.0", matching the watcher
			// below, which turns empty text into 0.0.
			if (tmp.getDiscount_for_each_product() == 0)
				holder.discount_edittext.setText(String.valueOf(""));
			else
				holder.discount_edittext.setText(String.valueOf(tmp
						.getDiscount_for_each_product()));
		}
		// Like the discount, a zero quantity shows as an empty field; this setText runs before the
		// quantity watcher is attached, so filling the row does not call AddToCart.
		if (tmp.getQuantity() == 0) {
			holder.quantity_textview.setText(String.valueOf(""));
		} else
			holder.quantity_textview.setText(String.valueOf(tmp.getQuantity()));
		// The lookup runs for every row; index 0 is read as the symbol and index 1 as the tax
		// percentage, so a non-empty result must hold at least two entries.
		currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
		if(currencyArray.size()>0){
			 currency_symbol =currencyArray.get(0);
			 tax_percentage=currencyArray.get(1);
		}
		// For example, a price of 12.5 with symbol "R" is shown as "R12.50".
		holder.price.setText(currency_symbol
				+ String.format("%.2f", tmp.getPrice()));

		holder.discount_edittext.addTextChangedListener(new TextWatcher() {

			// A lone "." counts as zero. Text that is not a number, such as "-", makes
			// parseDouble throw.
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
				if (text.length() != 0) {

					if (!holder.discount_edittext.getText().toString()
							.equals(".")) {
						Double discount_percentage = Double
								.parseDouble(holder.discount_edittext.getText()
										.toString());
						tmp.setDiscount_for_each_product(discount_percentage);
					} else
						tmp.setDiscount_for_each_product(0.0);
				} else
					tmp.setDiscount_for_each_product(0.0);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// afterTextChanged runs after onTextChanged, so the cart receives the freshly
				// parsed discount together with the product's current quantity.
				model.AddToCart(tmp.getProduct_id(), user_id, tmp.getPrice(),
						tmp.getQuantity(), tmp.getName(),
						tmp.getProduct_image(),
						tmp.getDiscount_for_each_product(), tmp.getTaxable(),
						"");
				ProductsActivity.refresh();

			}
		});
		holder.quantity_textview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
				if (text.length() != 0) {

					// Same parsing rules as the discount field: empty or a lone "." gives
					// quantity 0.0.
					if (!holder.quantity_textview.getText().toString()
							.equals(".")) {
						Double quantity = Double
								.parseDouble(holder.quantity_textview.getText()
										.toString());
						tmp.setQuantity(quantity);
					} else
						tmp.setQuantity(0.0);
				} else
					tmp.setQuantity(0.0);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				model.AddToCart(tmp.getProduct_id(), user_id, tmp.getPrice(),
						tmp.getQuantity(), tmp.getName(),
						tmp.getProduct_image(),
						tmp.getDiscount_for_each_product(), tmp.getTaxable(),
						"");

				ProductsActivity.refresh();

			}
		});

		holder.plusImageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field or a lone "." is replaced by "0.0" so that parseDouble gets a
				// number; "2.5" becomes 3.5 after the tap.
				if (holder.quantity_textview.getText().toString().equals("")
						|| holder.quantity_textview.getText().toString().equals("."))
					holder.quantity_textview.setText("0.0");
				Double quantity = null;
				quantity = Double.parseDouble(holder.quantity_textview.getText()
						.toString());
				quantity = quantity + 1;
				tmp.setQuantity(quantity);
				// This setText fires the quantity watcher, which re-parses the same value and
				// calls AddToCart and refresh before the explicit calls below, so each tap updates
				// the cart twice with the same quantity.
				holder.quantity_textview.setText("" + tmp.getQuantity());
				model.AddToCart(tmp.getProduct_id(), user_id, tmp.getPrice(),
						tmp.getQuantity(), tmp.getName(),
						tmp.getProduct_image(),
						tmp.getDiscount_for_each_product(), tmp.getTaxable(),
						"");
				ProductsActivity.refresh();
				// Warn about low stock when the first unit is added
				if (quantity == 1)
					if (showSohOnDevice == 1
							&& tmp.getSohWarningLimit() > tmp.getSohValue())
						showAlertDialog();
			}
		});
		holder.minusImageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.quantity_textview.getText().toString().equals("")
						|| holder.quantity_textview.getText().toString().equals("."))
					holder.quantity_textview.setText("0.0");
				Double quantity = null;
				quantity = Double.parseDouble(holder.quantity_textview.getText()
						.toString());

				// For example, 0.5 minus 1 gives -0.5, which takes the else branch.
				quantity = quantity - 1;
				if (quantity >= 0) {
					tmp.setQuantity(quantity);
					holder.quantity_textview.setText("" + tmp.getQuantity());

					model.AddToCart(tmp.getProduct_id(), user_id,
							tmp.getPrice(), tmp.getQuantity(), tmp.getName(),
							tmp.getProduct_image(),
							tmp.getDiscount_for_each_product(),
							tmp.getTaxable(), "");

					ProductsActivity.refresh();
				} else {
					// Negative results clamp to 0.0; the explicit AddToCart is skipped here, but
					// the setText still fires the quantity watcher, which writes quantity 0.0 to
					// the cart.
					tmp.setQuantity(0.0);
					holder.quantity_textview.setText("0.0");
				}

			}
		});

		return convertview;
	}

	/**
	 * Views of one row; a new instance is made on every getView call and stored as the row's tag.
	 */
	public class Holder {
		TextView produt_name;
		TextView price;
		ImageView prodct_image;
		TextView decription;
		ImageView plusImageview;
		ImageView minusImageview;
		EditText quantity_textview;
		EditText discount_edittext;
		RatingBar rating;
		TextView sohValueTextView;
	}

	/**
	 * Shows a modal dialog that cannot be cancelled; OK only dismisses it.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(
				"Warning low stock levels. Please confirm with warehouse.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		// The button is coloured after show(), because the dialog creates its buttons only when it
		// is created and shown.
		Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		b.setTextColor(context.getResources().getColor(
				R.color.dialog_button_color));
	}
}
