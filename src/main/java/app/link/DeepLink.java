package app.link;

import app.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLink
{
	private String url;
	private LinkType linkType;

	private String scheme;
	private String host;
	private String path;

	public DeepLink(String url)
	{
		this.url = url;
		// Stays NONE when no scheme is found.
		linkType = LinkType.NONE;

		String regex = "([a-z][a-z0-9-.+]*)://([\\w-.]*)(/.*)?";

		// Подготовка шаблона.
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

		// Создание объекта выполнения поиска с помощью шаблона.
		Matcher m = pattern.matcher(url);

		//  Если поиск не удался, метод вернет false.
		//  Только после того, как поиск был произведен успешно,
		//  информация о его состоянии позволит получить данные
		//  об успешных попаданиях.

		if (m.find()) // Ищем первое вхождение шаблона.
		{
			scheme = m.group(1);
			host = m.group(2);
			path = m.group(3);
		}

		// Если схема заполнена
		if (hasScheme())
		{
			// Only http and https, in any letter case, count as web pages; any other non-empty
			// scheme is a custom URI.
			if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
			{
				// И это веб-страница
				linkType = LinkType.URL;
			}
			else
			{
				// А это - пользовательская схема
				linkType = LinkType.CUSTOM_URI;
			}
		}
	}

	public boolean hasScheme()
	{
		return StringUtils.isNotEmpty(scheme);
	}

	/**
	 * Replaces the type the constructor derived from the scheme.
	 */
	public void setLinkType(LinkType _linkType)
	{
		linkType = _linkType;
	}
}
