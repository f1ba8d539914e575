// Stand-in for the AndroidPdfViewer library: renders nothing, shows each page of the PDF as a plain numbered box in a vertical scroll.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    private final LinearLayout pages;
    private final int pageHeight;
    private final int gap;
    private int pageCount;
    private OnPageScrollListener listener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pageHeight = (int) (560 * density);
        gap = (int) (8 * density);
        setBackgroundColor(Color.LTGRAY);
        ScrollView scroll = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                int max = getChildAt(0).getHeight() - getHeight();
                float offset = max > 0 ? Math.min(1f, (float) t / max) : 1f;
                int page = offset >= 1f ? pageCount - 1 : Math.min(pageCount - 1, t / (pageHeight + gap));
                if (listener != null) listener.onPageScrolled(page, offset);
            }
        };
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The page count comes from counting page-type markers in the raw file bytes, not from a PDF
     * engine as in the library.
     */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private OnPageScrollListener scrollListener;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            scrollListener = onPageScrollListener;
            return this;
        }

        public void load() {
            listener = scrollListener;
            pageCount = countPages(assetName);
            pages.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                // Each page is only a blank box labeled with its number, unlike the library, which
                // draws the PDF page itself.
                TextView page = new TextView(getContext());
                page.setText("Page " + (i + 1));
                page.setTextColor(Color.BLACK);
                page.setBackgroundColor(Color.WHITE);
                page.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                page.setPadding(gap, gap * 2, gap, gap);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
                lp.setMargins(gap, gap, gap, 0);
                pages.addView(page, lp);
            }
        }
    }

    private int countPages(String assetName) {
        try {
            InputStream in = getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(out.toString("ISO-8859-1"));
            int count = 0;
            while (m.find()) count++;
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
