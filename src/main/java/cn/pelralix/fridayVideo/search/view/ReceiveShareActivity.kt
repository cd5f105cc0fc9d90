/*
 * Receives plain text shared from another app, shows its title and text, and tries to pull a web
 * link out of the text. When a link is found, it starts MovieDetailsActivity with a FindVideo
 * built from that link and closes this screen. Otherwise it shows a failure message and a close
 * button. The two HTML helpers lay a span with an empty click handler over each URL span of parsed
 * HTML.
 */
package cn.pelralix.fridayVideo.search.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.MovieDetailsActivity
import kotlinx.android.synthetic.main.activity_receive_share.*

class ReceiveShareActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_share)

        // Only ACTION_SEND with a type reaches the parsing path. A send whose type is not
        // text/plain passes this check but skips the inner block, so no message or close button is
        // set.
        if (Intent.ACTION_SEND == intent.action && intent.type != null) {
            if ("text/plain" == intent.type) {
                val txt = intent.getStringExtra(Intent.EXTRA_TEXT)
                val title = intent.getStringExtra(Intent.EXTRA_TITLE)
                tvInfo.text = "$title\n$txt"
                try {
                    // The shared text carries the link after its first "http"
                    val url = txt.split("http")[1]
                    val findVideo = FindVideo("http$url")
                    findVideo.name = title
                    MovieDetailsActivity.start(this, findVideo)
                    finish()
                } catch (e: Exception) {
                    tvInfo.text = "资源识别失败"
                    ivClose.visibility = View.VISIBLE
                    ivClose.setOnClickListener { finish() }
                }
            }
        } else {
            tvInfo.text = "资源识别失败"
            ivClose.visibility = View.VISIBLE
            ivClose.setOnClickListener { finish() }
        }
    }

    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
            }
        }
        // Reusing the URL span's start, end and flags makes the new span cover exactly the link
        // text, and the URLSpan itself stays attached.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    private fun getClickableHtml(htmlTxt: String): CharSequence {
        val sequence = Html.fromHtml(htmlTxt)
        val clickableHtmlBuilder = SpannableStringBuilder(sequence)
        val urls = clickableHtmlBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }
}
