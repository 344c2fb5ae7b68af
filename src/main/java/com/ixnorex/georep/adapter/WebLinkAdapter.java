/*
 * Shows a list of web links, each row with its name in a semibold font and an image fetched from
 * the client server. The constructor reads the server host from shared preferences and sets up the
 * process-wide ImageLoader singleton. getView then uses that singleton to load each row's image
 * with memory and disk caching.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class WebLinkAdapter extends BaseAdapter {
    Context context;
    ArrayList<WebLink> weblinkarray;
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater=null;
    ImageLoader imageLoader;
    String client_url;
    CompulsoryTaskModel compulsoryTaskModel;
    DisplayImageOptions options;

    public WebLinkAdapter(Activity a, ArrayList<WebLink> news_list) {
        context = a;
        weblinkarray=news_list;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SharedPreferences Pref=context.getSharedPreferences(Constants.appName, 0);
        // Host part that getView places in every image URL.
        client_url = Pref.getString("client_url","");

        // When a row's image URI is empty, the image view shows the black color resource instead.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.black)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options)
                .build();

        // Configures the shared ImageLoader instance; the config's default options serve any
        // displayImage call in the process that passes none.
        ImageLoader.getInstance().init(config);

    }
    public int getCount() {
        return weblinkarray.size();
    }

    /**
     * Returns the position itself rather than the WebLink at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WebLink tempValues = weblinkarray.get( position );

        Holder holder;

        // a new row is inflated every time; convertView is not reused
        View vi = inflater.inflate( R.layout.web_link_row_layout, null);

        holder = new Holder();
        holder.tname=(TextView)vi.findViewById(R.id.weblink_name_web_list_row);
        holder.image=(ImageView)vi.findViewById(R.id.image_weblink_list_row);

        // The font is loaded from assets again on every row bind.
        Typeface font= Typeface.createFromAsset(context.getAssets(),"OpenSans-Semibold.ttf");
        holder.tname.setTypeface(font);

        // Spaces in the image name become %20, so "shelf front.png" is requested as
        // "shelf%20front.png" under /assets/webimages/ on the stored host.
        ImageLoader.getInstance().displayImage("http://"+client_url+"/assets/webimages/"+
                tempValues.getImage().replaceAll(" ","%20"),holder.image,options);
        vi.setTag(holder);

        holder.tname.setText(tempValues.getWeblink_name());
        return vi;
    }

    public class Holder{
        TextView tname,tcount;
        Button checkin;
        ImageView image;

    }

}
