/*
 * Checks how ContentSourceList adds default and typed sources, gives out ids, picks the primary
 * source and reports download and stream access.
 */
package app.access;

import static org.junit.Assert.*;

import org.junit.Test;

public class ContentSourceListTest {

  @Test
  public void sourcesGetIdsPrimaryAndAccessMethods() {
    ContentSourceList list = new ContentSourceList();
    assertEquals("", list.getPrimarySourceId());
    list.addDefaultSourceIfEmpty();
    // The second call adds nothing because the list already holds the default source.
    list.addDefaultSourceIfEmpty();
    ContentSource fcbh = list.addSourceOfType(SourceType.FCBH);
    ContentSource server = list.addSourceOfType(SourceType.DOWNLOAD);
    assertEquals(3, list.size());
    // Ids are a type letter plus a running number; the default source's "a1" is the primary one.
    assertEquals("a1", list.getPrimarySourceId());
    assertSame(server, list.findSource("d1"));
    // One FCBH source exists, so the next FCBH id would be "h2".
    assertEquals("h2", list.generateSourceId(SourceType.FCBH));
    assertNull(list.findSource(""));

    assertTrue(list.hasDownloadSource());
    assertFalse(list.hasDownloadAndStream());
    assertFalse(fcbh.isLocal());
    fcbh.getCapabilities().add(AccessMethod.DOWNLOAD);
    fcbh.getCapabilities().add(AccessMethod.STREAM);
    // The FCBH source counts as local only after it has both the DOWNLOAD and STREAM capabilities,
    // and that also makes hasDownloadAndStream true.
    assertTrue(fcbh.isLocal());
    assertTrue(list.hasDownloadAndStream());
  }
}
