/*
 * Lists the files of one content category and opens a downloaded copy in another app. onCreate
 * reads the category from the intent, loads its rows from ContentModel into contentArray, and
 * shows each row as a name plus a formatted size. A tap maps the row back through contentArray to
 * openFile, which looks for the file on external storage and starts a view intent. Up and back
 * both return to a new Category screen.
 */
package com.ixnorex.georep;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnorex.georep.model.CategoryDataObject;
import com.ixnorex.georep.model.ContentModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Files of one content category (started by Category with category_id and category_name). A tap
 * opens the copy ContentModel downloaded to external storage contentlibrary/.
 */
public class ContentLibrary extends AppCompatActivity {

    /**
     * This list backs both the adapter and the click handler, so a list position points to the
     * same row in each.
     */
    ArrayList<CategoryDataObject> contentArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_library);

        // A missing category_id falls back to 0, and ContentModel is queried with that value as it
        // is.
        int category_id = getIntent().getIntExtra("category_id", 0);
        String category_name = getIntent().getStringExtra("category_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.content_toolbar);
        setSupportActionBar(toolbar);
        // This works only after setSupportActionBar above; before that call getSupportActionBar
        // returns null.
        getSupportActionBar().setTitle(category_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contentArray = new ContentModel(this).getContentByCategoryId(category_id);

        ListView lv = (ListView) findViewById(R.id.content_list_view);
        // The empty view shows when the category has no rows.
        lv.setEmptyView(findViewById(R.id.content_empty));
        lv.setAdapter(new ArrayAdapter<CategoryDataObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1, contentArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from toString, so both lines are overwritten here with
                // the filename and a readable size.
                View row = super.getView(position, convertView, parent);
                CategoryDataObject item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getFilename());
                ((TextView) row.findViewById(android.R.id.text2)).setText(Formatter.formatFileSize(getContext(), item.getFile_size()));
                return row;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFile(contentArray.get(position).getFilename());
            }
        });
    }

    /**
     * ContentModel stores the file under its name with spaces as %20.
     */
    private void openFile(String filename) {
        // The space is used as a regex literal, so "Price List.pdf" becomes "Price%20List.pdf".
        String localName = filename.replaceAll(" ", "%20");
        File file = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "contentlibrary"), localName);
        // A zero-length file is treated the same as a missing one, and the method stops with the
        // sync hint.
        if (!file.exists() || file.length() == 0) {
            Toast.makeText(this, "File not downloaded yet, please sync and try again", Toast.LENGTH_LONG).show();
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(localName);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application found to open this file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it returns to Category the same way the back key
            // does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Category finishes itself when it opens this screen, so back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Category.class));
        finish();
    }
}
