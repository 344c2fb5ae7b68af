/*
 * Binds each WorldsBillionaires item to one list row from lv_layout, showing sale, actual, target,
 * projected and shortfall amounts plus a percentage bar. getView reuses a recycled row when the
 * list passes one in, and otherwise inflates a new one. It looks up the row's widgets on every
 * call and writes the item's values into them. The widget fields are shared across calls, so after
 * any getView they refer to the row bound last.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.WorldsBillionaires;

import java.text.NumberFormat;
import java.util.List;

public class CustomListAdapterList extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so the adapter always reads whatever that list holds
     * when it is asked.
     */
    private List<WorldsBillionaires> billionairesItems;
    ProgressBar progress;
    int progressBarValue = 0;
    Handler handler=new Handler();
    boolean[] onOff={true, false};
    ToggleButton toggleButton;
    WorldsBillionaires m;
    TextView ProjectedVal;
    TextView Target;
    TextView Actual;
    TextView Shortfal;
    TextView Sales;
    TextView Progressbar;
    TextView ShortText;
    private String [] values;
    TextView TextStrikeYtd,TextStrikeMtd, TexttotalYtd, TextmissedYtd,TexttotalMtd, TextmissedMtd;
    com.ixnorex.georep.DataObject.FormAnswers formAnswers;
    public CustomListAdapterList(Activity activity, List<WorldsBillionaires> billionairesItems) {
        this.activity = activity;
        this.billionairesItems = billionairesItems;
    }
    @Override
    public int getCount() {
        return billionairesItems.size();
    }
    @Override
    public Object getItem(int location) {
        return billionairesItems.get(location);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if items before it are added or
        // removed.
        return position;
    }
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once, on the first getView, and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when the list has no recycled view to hand over; passing a null
        // parent means the root's layout params from the XML are not applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lv_layout, null);

       progress=(ProgressBar)convertView.findViewById(R.id.progressBar1);

         ProjectedVal=(TextView)convertView.findViewById(R.id.projected);
         ShortText=(TextView)convertView.findViewById(R.id.shorttext);
        Target=(TextView)convertView.findViewById(R.id.target);
        Actual=(TextView)convertView.findViewById(R.id.actual);
        Shortfal=(TextView)convertView.findViewById(R.id.shortfall);
        Sales=(TextView)convertView.findViewById(R.id.companySales);
        Progressbar=(TextView)convertView.findViewById(R.id.percentage);
        // Squashes the bar to 70% of its height on every bind, including on recycled rows.
        progress.setScaleY(0.7f);

        // The position must lie within 0 to getCount()-1, or get throws.
        m=billionairesItems.get(position);
        formAnswers=new FormAnswers();



        // The integer formatter rounds to a whole number with locale grouping; for example,
        // "-1234.6" shows as "R-1,235" in an English locale.
        NumberFormat nf = NumberFormat.getIntegerInstance();

        // getShortfall must hold a number; null, empty or other text throws
        // NumberFormatException here and the row fails to render.
        if (Double.parseDouble(m.getShortfall())>=0)
        {
            // A shortfall of zero or more is labelled "Exceeded"; only a negative value shows
            // "Shortfall".
            ShortText.setText("Exceeded");
        }
        else
        {
            ShortText.setText("Shortfall");
        }

        Sales.setText(m.getSale());

        // Actual, target and projected are shown exactly as stored behind an "R", while only the
        // shortfall goes through the number formatter.
        Actual.setText("R"+m.getActual());

        Shortfal.setText("R"+nf.format(Double.parseDouble(m.getShortfall())));

        Target.setText("R"+m.getTarget());

        ProjectedVal.setText("R"+m.getProject());

        Progressbar.setText(m.getProgressBar()+"%");

        // The text keeps the raw value, but the bar gets it truncated toward zero; for example,
        // "87.9" becomes 87. ProgressBar clamps values outside 0 to max.
        progress.setProgress((int) Double.parseDouble(m.getProgressBar()));



        return convertView;
    }
}
