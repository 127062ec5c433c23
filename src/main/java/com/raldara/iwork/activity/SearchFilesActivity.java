/*
 * Browses the external storage tree as a list. loadFiles fills parallel name and path lists for
 * one directory and puts them in a FileListAdapter, and item clicks go to
 * SearchFileItemClickListener. returnSelectedFile hands selectedPath back under "filepath" with
 * result code 2 and finishes.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.view.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFilesActivity extends Activity{

    private ListView listView;
    private List<String> names = null;
    private final String rootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    List<String> paths = null;
    String selectedPath;
    /**
     * names and paths are rebuilt together, so index i in one always belongs to index i in the
     * other.
     */
    void loadFiles(String path){
        names = new ArrayList<String>();
        paths = new ArrayList<String>();
        File file = new File(path);
        // Below the root, the first row is "back" and points at the parent directory; at the root
        // no such row is added, so the list offers no way above it.
        if (!rootPath.equals(path)){
            names.add("back");
            paths.add(file.getParent());
        }

        // listFiles() returns null for directories that cannot be read
        File[] files = file.listFiles();
        if (files != null){
            for (File f : files){
                names.add(f.getName());
                paths.add(f.getPath());
            }
        }
        listView.setAdapter(new FileListAdapter(this, names, paths));


    }

    static void returnSelectedFile(SearchFilesActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("filepath", activity.selectedPath);
        activity.setResult(2, intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.searchfiles_layout);
        listView = (ListView) findViewById(R.id.frmfiles_listview);
        loadFiles(rootPath);
        listView.setOnItemClickListener(new SearchFileItemClickListener(this));
        
    }

}
