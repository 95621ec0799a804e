/*
 * Builds the start screen. It refills the shared Glob.IMAGEALLARY with the absolute paths of the
 * regular files in the app's external Pictures folder, in the order listFiles gives them. It hands
 * that same list to a CreationAdapter behind the grid and opens MoreApps when the more-apps button
 * is tapped.
 */
package com.synevik.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;

/**
 * Start screen: the grid of saved images and the button to More Apps.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Cleared first so a re-created screen does not append the same paths a second time.
        Glob.IMAGEALLARY.clear();
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    Glob.IMAGEALLARY.add(file.getAbsolutePath());
                }
            }
        }
        ((GridView) findViewById(R.id.grid)).setAdapter(new CreationAdapter(this, Glob.IMAGEALLARY));

        findViewById(R.id.more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MoreApps.class));
            }
        });
    }
}
