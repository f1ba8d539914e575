// Stand-in for the AndroidPdfViewer library: told the page at the top and the scrolled share (0..1) of the document.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
