/*
 * JUnit tests for the draletra.libs dependency keys and the syntax it adds to sbt modules. Keys
 * are found by reflection over libsKeys and checked against libs.all and dependenciesVersions,
 * which is looked up by organization, a dash, then name. The tests share no state.
 */
package draletra

import org.junit.Assert._
import org.junit.Test
import sbt._
import draletra.libs._

class LibsTest {

  @Test def keysArePinnedAndKeepTheirCrossForm(): Unit = {
    assertEquals(("com.typesafe.play", "play-json", "2.4.3"), (playJson.organization, playJson.name, playJson.revision))
    assertEquals(CrossVersion.binary, playJson.crossVersion)
    assertEquals(CrossVersion.disabled, gson.crossVersion)
  }

  @Test def allHoldsEveryKeyOnceAtTheVersionOfDependenciesVersions(): Unit = {
    // Each parameterless libsKeys method returning ModuleID counts as a key and is invoked on
    // libs, so a new key is checked without editing this test.
    val keys = classOf[libsKeys].getMethods.toSeq
      .filter(m => m.getParameterCount == 0 && m.getReturnType == classOf[ModuleID])
      .map(_.invoke(libs).asInstanceOf[ModuleID])
    for (key <- keys) assertEquals(key.toString, 1, libs.all.count(_ == key))
    assertEquals(keys.size, libs.all.size)
    for (m <- libs.all) assertEquals(m.toString, m.revision, dependenciesVersions(m.organization + "-" + m.name))
  }

  @Test def excludeAllDraletraKeepsTheModuleAndExcludesEveryManagedLibrary(): Unit = {
    val app = "com.example" %% "app" % "1.0"
    val kept = app.excludeAllDraletra
    assertEquals((app.organization, app.name, app.revision, app.crossVersion),
      (kept.organization, kept.name, kept.revision, kept.crossVersion))
    val expected = libs.all.flatMap { m =>
      // A binary cross-versioned key such as play-json gives three exclusions: play-json_2.10,
      // play-json_2.11 and play-json_2.12. Any other key gives one exclusion under its bare name.
      if (m.crossVersion == CrossVersion.binary) Seq("2.10", "2.11", "2.12").map(v => (m.organization, s"${m.name}_$v"))
      else Seq((m.organization, m.name))
    }.toSet
    assertEquals(expected, kept.exclusions.map(r => (r.organization, r.name)).toSet)
  }

  @Test def draletraVersionTakesTheVersionAndKeepsTheOperatorsCrossForm(): Unit = {
    val json = ("com.typesafe.play" %% "play-json").draletraVersion
    assertEquals(("com.typesafe.play", "play-json", "2.4.3"), (json.organization, json.name, json.revision))
    assertEquals(CrossVersion.binary, json.crossVersion)
    val joda = ("joda-time" % "joda-time").draletraVersion
    assertEquals(("joda-time", "joda-time", "2.9.9"), (joda.organization, joda.name, joda.revision))
    assertEquals(CrossVersion.disabled, joda.crossVersion)
  }

  /**
   * A pair missing from the version table is expected to throw rather than fall back to a default.
   */
  @Test(expected = classOf[NoSuchElementException])
  def draletraVersionOfAnUnmanagedPairThrows(): Unit =
    ("com.example" % "nothing").draletraVersion
}
