/*
 * Reads one XML news document into NewsResponse with TikXml from an Okio buffer and checks the
 * mapped values. A second test checks how an unknown element is treated in lenient and strict
 * mode. parse builds a fresh TikXml for each call, so the strict flag of one read never carries
 * into another.
 */
package com.renbetra.model

import com.renbetra.model.response.NewsResponse
import com.tickaroo.tikxml.TikXml
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.IOException

class NewsXmlTest {
    /**
     * The second newsitem carries only newsid plus a thumbnail, which checks absent attributes.
     * topiccount is read back as the string "1", but newsitemcount as the number 2.
     */
    private val document = """
        <newsresponse>
          <copyright>(c) Wire</copyright>
          <topiccount>1</topiccount>
          <news topicstring="AAPL">
            <topicinfo><name>Apple Inc</name></topicinfo>
            <newsitemcount>2</newsitemcount>
            <newsitem datetime="2024-01-02T10:00:00" newsid="n1" source="Wire" sttNewsId="7" lang="en"><headline>First</headline></newsitem>
            <newsitem newsid="n2"><headline>Second</headline><thumbnailurl>http://localhost/t.png</thumbnailurl></newsitem>
          </news>
        </newsresponse>
    """.trimIndent()

    private fun parse(xml: String, strict: Boolean): NewsResponse =
        TikXml.Builder().exceptionOnUnreadXml(strict).build().read(Buffer().writeUtf8(xml), NewsResponse::class.java)

    @Test
    fun parsesNewsDocument() {
        val response = parse(document, true)
        assertEquals("(c) Wire", response.copyright)
        assertEquals("1", response.topicCount)
        val news = response.news
        assertEquals(2, news.newsItemCount)
        assertEquals("Apple Inc", news.topicinfo.name)
        val (first, second) = news.newsItem
        assertEquals("n1", first.newsId)
        assertEquals(7, first.sttNewsId)
        assertEquals("First", first.headline)
        assertEquals("2024-01-02T10:00:00", first.date)
        assertEquals("Second", second.headline)
        assertEquals("http://localhost/t.png", second.thumbnailUrl)
        // sttNewsId is read as 7 from the first item's attribute and stays null where the
        // attribute is missing.
        assertNull(second.sttNewsId)
    }

    @Test
    fun unknownContentIsSkippedUnlessStrict() {
        val xml = document.replace("<headline>First</headline>", "<headline>First</headline><extra>x</extra>")
        assertEquals("First", parse(xml, false).news.newsItem[0].headline)
        // An AssertionError is not an IOException, so a strict parse that succeeds escapes the
        // catch and fails the test.
        try {
            parse(xml, true)
            throw AssertionError("strict parse accepted an unknown element")
        } catch (expected: IOException) {
        }
    }
}
