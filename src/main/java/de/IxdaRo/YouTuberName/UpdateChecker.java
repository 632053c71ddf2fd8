/*
 * Fetches an RSS files feed, keeps the first item's version and description, and compares that
 * version with the plugin's own. checkForUpdate returns false only when the two strings match; the
 * getters return whatever an earlier check stored.
 */
package de.IxdaRo.YouTuberName;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateChecker {
    private Main plugin;
    /**
     * Left null when the URL is malformed.
     */
    private URL filesFeed;
    private String latestVersion;
    private String latestDescription;

    public UpdateChecker(Main plugin, String feedUrl) {
	this.plugin = plugin;
	try {
	    this.filesFeed = new URL(feedUrl);
	} catch (MalformedURLException ex) {
	    ex.printStackTrace();
	}
    }

    public String getLatestVersion() {
	return this.latestVersion;
    }

    public String getLatestDescription() {
	return this.latestDescription;
    }

    public boolean checkForUpdate() {
	try (InputStream input = this.filesFeed.openConnection()
		    .getInputStream()) {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    // The feed is remote: never resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    factory.setExpandEntityReferences(false);
	    Document doc = factory
		    .newDocumentBuilder().parse(input);
	    // Only the first item element is read.
	    Node latestFile = doc.getElementsByTagName("item").item(0);
	    NodeList children = latestFile.getChildNodes();

	    // item(1) and item(3) are the second and fourth child nodes, text nodes included;
	    // stripping letters and spaces turns "YouTuberName 1.3" into "1.3".
	    this.latestVersion = children.item(1).getTextContent()
		    .replaceAll("[a-z A-Z]", "");
	    this.latestDescription = children.item(3).getTextContent();

	    // Exact string match with plugin.yml's version: "1.2" against "1.2.0" still counts as an
	    // update.
	    if (this.plugin.getDescription().getVersion()
		    .equals(this.latestVersion)) {
		return false;
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    // Any failure, such as a null feed URL, an unreachable feed or a feed without items, also
	    // returns true.
	    return true;
	}
	return true;
    }
}
