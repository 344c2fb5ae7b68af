/*
 * Binds each WorldsBillionaires item to a row from lv_layout_all, which adds strike rates and
 * total and missed visit counts, month- and year-to-date, to the sales figures. getView reuses the
 * recycled row when one is given, looks up all widgets again, and then fills them from the item at
 * the position. The widget fields and m are shared across calls and hold the values of the last
 * row bound.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.WorldsBillionaires;

import java.text.NumberFormat;
import java.util.List;

public class CustomListAdapterListAll extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so the count and rows follow the caller's current contents.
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
    ProgressDialog progressDialog;
    private String [] values;
    TextView TextStrikeYtd,TextStrikeMtd, TexttotalYtd, TextmissedYtd,TexttotalMtd, TextmissedMtd;
    public CustomListAdapterListAll(Activity activity, List<WorldsBillionaires> billionairesItems) {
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
        // The position doubles as the id, so ids are not tied to particular items.
        return position;
    }
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is obtained lazily and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated only when no recycled view is supplied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lv_layout_all, null);

       progress=(ProgressBar)convertView.findViewById(R.id.progressBar1);
        // This layout uses the id shortText, with a capital T, where the single-list layout uses
        // shorttext.
        ShortText=(TextView)convertView.findViewById(R.id.shortText);
        ProjectedVal=(TextView)convertView.findViewById(R.id.projected);
        Target=(TextView)convertView.findViewById(R.id.target);
        Actual=(TextView)convertView.findViewById(R.id.actual);
        Shortfal=(TextView)convertView.findViewById(R.id.shortfall);
        Sales=(TextView)convertView.findViewById(R.id.companySales);
        Progressbar=(TextView)convertView.findViewById(R.id.percentage);

        // The visit widgets exist only in lv_layout_all; the reused convertView must come from
        // this same adapter for these lookups to succeed.
        TextStrikeYtd=(TextView)convertView.findViewById(R.id.StrikeYtd);
        TextStrikeMtd=(TextView)convertView.findViewById(R.id.StrikeMtd);

        TexttotalYtd=(TextView)convertView.findViewById(R.id.TotalYtd);
        TextmissedYtd=(TextView)convertView.findViewById(R.id.MissedYtd);


        TexttotalMtd=(TextView)convertView.findViewById(R.id.TotalMtd);
        TextmissedMtd=(TextView)convertView.findViewById(R.id.MissedMtd);
        progress.setScaleY(0.7f);

        // If get throws, the trace is printed and m keeps the item stored by the previous call, or
        // null if there was none; the lines below then read from that m.
        try {
            m = billionairesItems.get(position);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        // This formatter rounds the shortfall to a whole number; for example, "2500.4" shows as
        // "R2,500" in an English locale.
        NumberFormat nf = NumberFormat.getIntegerInstance();

        // The shortfall string must parse as a number; a value of zero or more is labelled
        // "Exceeded".
        if (Double.parseDouble(m.getShortfall())>=0)
        {
            ShortText.setText("Exceeded");
        }
        else
        {
            ShortText.setText("Shortfall");
        }

        Sales.setText(m.getSale());
        Actual.setText("R"+m.getActual());
        Shortfal.setText("R"+nf.format(Double.parseDouble(m.getShortfall())));
        Target.setText("R"+m.getTarget());
        ProjectedVal.setText("R"+m.getProject());
        Progressbar.setText(m.getProgressBar()+"%");

        // Only the month-to-date strike rate gets a "%" suffix; the year-to-date rate and the
        // visit counts are shown as stored.
        TextStrikeMtd.setText(m.getstrike_rate_mtd()+"%");
        TextStrikeYtd.setText(m.getstrike_rate_ytd());
        TextmissedMtd.setText(m.getmissedvisits_mtd());
        TextmissedYtd.setText(m.getmissedvisits_ytd());

        TexttotalMtd.setText(m.gettotalvisits_mtd());
        TexttotalYtd.setText(m.gettotalvisits_ytd());
        // The bar receives the percentage truncated toward zero; for example, "45.8" gives 45.
        progress.setProgress((int) Double.parseDouble(m.getProgressBar()));

        return convertView;
    }
}
