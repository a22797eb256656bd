// Part of the player SDK stand-in: reads a source's qualities, tracks and duration from its DASH
// manifest (.mpd), as the SDK does when it loads a source or lists what can be downloaded.
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class DashManifest {
    public final List<VideoQuality> videoQualities = new ArrayList<>();
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    public double duration;

    /** A source with no manifest: no tracks. */
    public DashManifest() {
    }

    public DashManifest(String url) throws IOException {
        Element mpd;
        try (InputStream in = new URL(url).openStream()) {
            mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(url + ": " + e.getMessage(), e);
        }
        if (!mpd.getTagName().equals("MPD")) throw new IOException(url + ": not a DASH manifest");
        try {
            duration = Duration.parse(mpd.getAttribute("mediaPresentationDuration")).toMillis() / 1000.0;
        } catch (RuntimeException e) {
            duration = 0;
        }
        NodeList sets = mpd.getElementsByTagName("AdaptationSet");
        for (int i = 0; i < sets.getLength(); i++) {
            Element set = (Element) sets.item(i);
            NodeList representations = set.getElementsByTagName("Representation");
            String kind = set.getAttribute("contentType");
            if (kind.isEmpty()) kind = set.getAttribute("mimeType");
            if (kind.isEmpty() && representations.getLength() > 0) {
                kind = ((Element) representations.item(0)).getAttribute("mimeType");
            }
            String id = attribute(set, "id");
            String lang = attribute(set, "lang");
            NodeList labels = set.getElementsByTagName("Label");
            String label = labels.getLength() > 0 ? labels.item(0).getTextContent().trim() : lang;
            if (kind.startsWith("video")) {
                for (int r = 0; r < representations.getLength(); r++) {
                    Element representation = (Element) representations.item(r);
                    String height = attribute(representation, "height");
                    if (height == null) height = attribute(set, "height");
                    videoQualities.add(new VideoQuality(attribute(representation, "id"),
                            number(attribute(representation, "bandwidth")), number(height)));
                }
            } else if (kind.startsWith("audio")) {
                audioTracks.add(new AudioTrack(id, label, lang));
            } else if (kind.startsWith("text") || kind.startsWith("application")) {
                subtitleTracks.add(new SubtitleTrack(id, label, lang));
            }
        }
    }

    private static String attribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
