package com.ng2.cleanexpert.activity;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;

import java.io.File;

/**
 * Shows the size of the files in each app's cache folder on shared storage, and deletes them.
 */
public class Clear_Garbage extends MyBaseActivity implements View.OnClickListener {
	private TextView tv_cache_cache;
	private Button clear_garbage_clear;

	@Override
	protected void findViewById() {
		tv_cache_cache = (TextView) findViewById(R.id.tv_cache_cache);
		clear_garbage_clear = (Button) findViewById(R.id.clear_garbage_clear);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.clear_garbage);
	}

	@Override
	protected void controll() {
		clear_garbage_clear.setOnClickListener(this);
		showGarbage();
	}

	@Override
	public void onClick(View v) {
		// Deletes first, then measures again, so the shown size is what the delete left behind.
		garbage(true);
		showGarbage();
	}

	private void showGarbage() {
		// Measuring is the same walk as deleting, with delete false.
		tv_cache_cache.setText(Formatter.formatFileSize(this, garbage(false)));
	}

	/** The size of the files in the apps' cache folders, each deleted when delete is true. */
	private long garbage(boolean delete) {
		long size = 0;
		// Only the cache subfolder of each entry under Android/data counts. Folders such as files
		// are neither sized nor deleted.
		File[] appFolders = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
		// listFiles gives null when Android/data is missing or unreadable, and the size is then 0.
		if (appFolders != null) {
			for (File appFolder : appFolders) {
				size += sizeOf(new File(appFolder, "cache"), delete);
			}
		}
		return size;
	}

	/** The size of the files under folder, each deleted when delete is true. */
	private long sizeOf(File folder, boolean delete) {
		long size = 0;
		File[] files = folder.listFiles();
		// A missing cache folder, or a plain file named cache, gives null and adds 0.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Nested files are counted and deleted, but the folders themselves stay. Example:
				// 1000 + 500 in a/cache/thumbs + 300 = 1800.
				size += sizeOf(file, delete);
			} else {
				// The length is read before the delete, so each file counts whether or not its
				// delete succeeds.
				size += file.length();
				if (delete) {
					file.delete();
				}
			}
		}
		return size;
	}

}
