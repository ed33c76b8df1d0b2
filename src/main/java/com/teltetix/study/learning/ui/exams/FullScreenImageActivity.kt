/*
 * Shows one image full screen in a zoomable view, loading the path from the "img_path" extra with
 * Glide and closing through the close icon like the back button.
 */
package com.teltetix.study.learning.ui.exams

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.BaseActivity
import com.jsibbold.zoomage.ZoomageView

class FullScreenImageActivity : BaseActivity() {

    var img_path = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_image_view)

        if (getIntent().hasExtra("img_path")) {
            img_path = getIntent().getStringExtra("img_path").toString()
        }

        // Glide shows the system gallery icon while the image loads and again if loading fails.
        Glide.with(this).load(img_path)
            .apply(
                RequestOptions()
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery)
            )
            .into(findViewById<ZoomageView>(R.id.myZoomageView))

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener { onBackPressed() })
    }
}
