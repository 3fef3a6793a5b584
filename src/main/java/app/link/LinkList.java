/*
 * Builds DeepLink objects from URLs, replacing the scheme-derived type with the given one.
 */
package app.link;

import java.util.ArrayList;

/**
 * Класс списка ссылок
 **/

public class LinkList extends ArrayList
{
	public void addLink(String url, LinkType linkType)
	{
		DeepLink link = new DeepLink(url);
		link.setLinkType(linkType);

		add(link);
	}

}
