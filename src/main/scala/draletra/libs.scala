/*
 * Keeps one catalogue of the third-party libraries an sbt build uses, each with a pinned version.
 * libsKeys declares one ModuleID per library and gathers them in all, and the libs object adds two
 * extension methods on top. excludeAllDraletra strips the catalogued libraries from another
 * module's transitive dependencies. draletraVersion fills in a version for an organization and
 * name by looking it up in dependenciesVersions. Each library is therefore written in four places
 * (its val, all, the exclude chain and the version map), and these are kept in step by hand, with
 * nothing checking that they agree.
 */
package draletra

import sbt._

/**
 * Each val is an sbt ModuleID built from organization, artifact name and version. As a trait,
 * these names can be mixed into other build objects as well as libs.
 */
trait libsKeys {
  /**
   * Plain % keeps the artifact name exactly as written, so each of these libraries needs only one
   * exclude line below.
   */
  val gson = "com.google.code.gson" % "gson" % "2.8.5"
  val jodaTime = "joda-time" % "joda-time" % "2.9.9"
  val jodaConvert = "org.joda" % "joda-convert" % "2.1.2"
  val commonsIo = "commons-io" % "commons-io" % "2.6"
  val jsch = "com.jcraft" % "jsch" % "0.1.55"
  /**
   * %% makes sbt append the Scala binary version to the artifact name, so under Scala 2.11 this
   * resolves scalaj-http_2.11. That is why the exclude chain lists this library once for each of
   * the three suffixes.
   */
  val scalajHttp = "org.scalaj" %% "scalaj-http" % "2.4.2"
  val scalaGuice = "net.codingwell" %% "scala-guice" % "4.0.1"
  val nativeEngine = "de.matrixweb.ne" % "native-engine" % "0.4.0"
  val commonsEmail = "org.apache.commons" % "commons-email" % "1.4"
  val stripeJava = "com.stripe" % "stripe-java" % "1.45.0"
  val egit = "org.eclipse.mylyn.github" % "org.eclipse.egit.github.core" % "5.4.0.201906121030-r"
  val jgit = "org.eclipse.jgit" % "org.eclipse.jgit" % "4.8.0.201706111038-r"
  val hipchatScala = "com.imadethatcow" %% "hipchat-scala" % "1.2"
  val betterFiles = "com.github.pathikrit" %% "better-files" % "3.8.0"
  val logbackCore = "ch.qos.logback" % "logback-core" % "1.2.3"
  val logbackClassic = "ch.qos.logback" % "logback-classic" % "1.2.3"
  val scalaLogging = "com.typesafe.scala-logging" %% "scala-logging" % "3.9.3"
  val logstashLogbackEncoder = "net.logstash.logback" % "logstash-logback-encoder" % "5.3"
  val logbackGelf = "de.siegmar" % "logback-gelf" % "2.1.0"
  val janino = "org.codehaus.janino" % "janino" % "3.1.0"
  val postgresql = "org.postgresql" % "postgresql" % "42.2.6"
  val slick = "com.typesafe.slick" %% "slick" % "3.2.3"
  val slickCodegen = "com.typesafe.slick" %% "slick-codegen" % "3.2.3"
  val swaggerPlay24 = "pl.matisoft" %% "swagger-play24" % "1.4"
  val scalatest = "org.scalatest" %% "scalatest" % "3.0.8"
  val mockitoScalaScalatest = "org.mockito" %% "mockito-scala-scalatest" % "1.4.6"
  val dockerTestkitScalatest = "com.whisk" %% "docker-testkit-scalatest" % "0.9.9"
  val dockerTestkitImplSpotify = "com.whisk" %% "docker-testkit-impl-spotify" % "0.9.9"
  /**
   * Declared with plain %, because the Scala library and compiler artifacts carry no
   * binary-version suffix, so one exclude line each covers them below.
   */
  val scalaLibrary = "org.scala-lang" % "scala-library" % "2.11.12"
  val scalaCompiler = "org.scala-lang" % "scala-compiler" % "2.11.12"
  val scalaXml = "org.scala-lang.modules" %% "scala-xml" % "1.1.1"
  /**
   * The play, play-json and play-ws versions are written three times here and again in
   * dependenciesVersions, so changing one version means changing every copy.
   */
  val play = "com.typesafe.play" %% "play" % "2.4.3"
  val playJson = "com.typesafe.play" %% "play-json" % "2.4.3"
  val playWs = "com.typesafe.play" %% "play-ws" % "2.4.3"
  val config = "com.typesafe" % "config" % "1.3.4"

  /**
   * Every library defined above must appear here. A new library also needs its exclude lines in
   * excludeAllDraletra and an entry in dependenciesVersions.
   */
  val all = Seq(
    gson,
    jodaTime,
    jodaConvert,
    commonsIo,
    jsch,
    scalajHttp,
    scalaGuice,
    nativeEngine,
    commonsEmail,
    stripeJava,
    egit,
    jgit,
    hipchatScala,
    betterFiles,
    logbackCore,
    logbackClassic,
    scalaLogging,
    logstashLogbackEncoder,
    logbackGelf,
    janino,
    postgresql,
    slick,
    slickCodegen,
    swaggerPlay24,
    scalatest,
    mockitoScalaScalatest,
    dockerTestkitScalatest,
    dockerTestkitImplSpotify,
    scalaLibrary,
    scalaCompiler,
    scalaXml,
    play,
    playJson,
    playWs,
    config
  )
}

/**
 * Importing libs._ brings the library vals, all, dependenciesVersions and both implicit classes
 * into a build file's scope.
 */
object libs extends libsKeys {
  /**
   * Applies to any ModuleID, so module.excludeAllDraletra keeps that module's own artifact and drops
   * only its transitive copies of these libraries.
   */
  implicit class ExcludeAll(m: ModuleID) {

    // Drops every transitive copy of the libraries managed here, for each Scala binary version
    def excludeAllDraletra: ModuleID ={
      // Cross-built libraries are listed with each of the _2.10, _2.11 and _2.12 suffixes because
      // an exclude names the artifact as published, suffix included. A library added with %%
      // therefore needs all three lines, while a % library needs one. Each exclude returns a new
      // ModuleID, so the order of the chain does not matter.
      m.exclude("com.google.code.gson", "gson")
        .exclude("joda-time", "joda-time")
        .exclude("org.joda", "joda-convert")
        .exclude("commons-io", "commons-io")
        .exclude("com.jcraft", "jsch")
        .exclude("org.scalaj", "scalaj-http_2.10")
        .exclude("org.scalaj", "scalaj-http_2.11")
        .exclude("org.scalaj", "scalaj-http_2.12")
        .exclude("net.codingwell", "scala-guice_2.10")
        .exclude("net.codingwell", "scala-guice_2.11")
        .exclude("net.codingwell", "scala-guice_2.12")
        .exclude("de.matrixweb.ne", "native-engine")
        .exclude("org.apache.commons", "commons-email")
        .exclude("com.stripe", "stripe-java")
        .exclude("org.eclipse.mylyn.github", "org.eclipse.egit.github.core")
        .exclude("org.eclipse.jgit", "org.eclipse.jgit")
        .exclude("com.imadethatcow", "hipchat-scala_2.10")
        .exclude("com.imadethatcow", "hipchat-scala_2.11")
        .exclude("com.imadethatcow", "hipchat-scala_2.12")
        .exclude("com.github.pathikrit", "better-files_2.10")
        .exclude("com.github.pathikrit", "better-files_2.11")
        .exclude("com.github.pathikrit", "better-files_2.12")
        .exclude("ch.qos.logback", "logback-core")
        .exclude("ch.qos.logback", "logback-classic")
        .exclude("com.typesafe.scala-logging", "scala-logging_2.10")
        .exclude("com.typesafe.scala-logging", "scala-logging_2.11")
        .exclude("com.typesafe.scala-logging", "scala-logging_2.12")
        .exclude("net.logstash.logback", "logstash-logback-encoder")
        .exclude("de.siegmar", "logback-gelf")
        .exclude("org.codehaus.janino", "janino")
        .exclude("org.postgresql", "postgresql")
        .exclude("com.typesafe.slick", "slick_2.10")
        .exclude("com.typesafe.slick", "slick_2.11")
        .exclude("com.typesafe.slick", "slick_2.12")
        .exclude("com.typesafe.slick", "slick-codegen_2.10")
        .exclude("com.typesafe.slick", "slick-codegen_2.11")
        .exclude("com.typesafe.slick", "slick-codegen_2.12")
        .exclude("pl.matisoft", "swagger-play24_2.10")
        .exclude("pl.matisoft", "swagger-play24_2.11")
        .exclude("pl.matisoft", "swagger-play24_2.12")
        .exclude("org.scalatest", "scalatest_2.10")
        .exclude("org.scalatest", "scalatest_2.11")
        .exclude("org.scalatest", "scalatest_2.12")
        .exclude("org.mockito", "mockito-scala-scalatest_2.10")
        .exclude("org.mockito", "mockito-scala-scalatest_2.11")
        .exclude("org.mockito", "mockito-scala-scalatest_2.12")
        .exclude("com.whisk", "docker-testkit-scalatest_2.10")
        .exclude("com.whisk", "docker-testkit-scalatest_2.11")
        .exclude("com.whisk", "docker-testkit-scalatest_2.12")
        .exclude("com.whisk", "docker-testkit-impl-spotify_2.10")
        .exclude("com.whisk", "docker-testkit-impl-spotify_2.11")
        .exclude("com.whisk", "docker-testkit-impl-spotify_2.12")
        .exclude("org.scala-lang", "scala-library")
        .exclude("org.scala-lang", "scala-compiler")
        .exclude("org.scala-lang.modules", "scala-xml_2.10")
        .exclude("org.scala-lang.modules", "scala-xml_2.11")
        .exclude("org.scala-lang.modules", "scala-xml_2.12")
        .exclude("com.typesafe.play", "play_2.10")
        .exclude("com.typesafe.play", "play_2.11")
        .exclude("com.typesafe.play", "play_2.12")
        .exclude("com.typesafe.play", "play-json_2.10")
        .exclude("com.typesafe.play", "play-json_2.11")
        .exclude("com.typesafe.play", "play-json_2.12")
        .exclude("com.typesafe.play", "play-ws_2.10")
        .exclude("com.typesafe.play", "play-ws_2.11")
        .exclude("com.typesafe.play", "play-ws_2.12")
        .exclude("com.typesafe", "config")
    }
  }

  /**
   * Keys join the organization and the base artifact name with a hyphen, without any Scala suffix,
   * e.g. "com.typesafe.slick-slick-codegen" for slickCodegen. Because organizations such as
   * joda-time contain hyphens themselves, a key is unique only as long as no two organization and
   * name pairs join to the same string.
   */
  val dependenciesVersions = Map(
    "com.google.code.gson-gson" -> "2.8.5",
    "joda-time-joda-time" -> "2.9.9",
    "org.joda-joda-convert" -> "2.1.2",
    "commons-io-commons-io" -> "2.6",
    "com.jcraft-jsch" -> "0.1.55",
    "org.scalaj-scalaj-http" -> "2.4.2",
    "net.codingwell-scala-guice" -> "4.0.1",
    "de.matrixweb.ne-native-engine" -> "0.4.0",
    "org.apache.commons-commons-email" -> "1.4",
    "com.stripe-stripe-java" -> "1.45.0",
    "org.eclipse.mylyn.github-org.eclipse.egit.github.core" -> "5.4.0.201906121030-r",
    "org.eclipse.jgit-org.eclipse.jgit" -> "4.8.0.201706111038-r",
    "com.imadethatcow-hipchat-scala" -> "1.2",
    "com.github.pathikrit-better-files" -> "3.8.0",
    "ch.qos.logback-logback-core" -> "1.2.3",
    "ch.qos.logback-logback-classic" -> "1.2.3",
    "com.typesafe.scala-logging-scala-logging" -> "3.9.3",
    "net.logstash.logback-logstash-logback-encoder" -> "5.3",
    "de.siegmar-logback-gelf" -> "2.1.0",
    "org.codehaus.janino-janino" -> "3.1.0",
    "org.postgresql-postgresql" -> "42.2.6",
    "com.typesafe.slick-slick" -> "3.2.3",
    "com.typesafe.slick-slick-codegen" -> "3.2.3",
    "pl.matisoft-swagger-play24" -> "1.4",
    "org.scalatest-scalatest" -> "3.0.8",
    "org.mockito-mockito-scala-scalatest" -> "1.4.6",
    "com.whisk-docker-testkit-scalatest" -> "0.9.9",
    "com.whisk-docker-testkit-impl-spotify" -> "0.9.9",
    "org.scala-lang-scala-library" -> "2.11.12",
    "org.scala-lang-scala-compiler" -> "2.11.12",
    "org.scala-lang.modules-scala-xml" -> "1.1.1",
    "com.typesafe.play-play" -> "2.4.3",
    "com.typesafe.play-play-json" -> "2.4.3",
    "com.typesafe.play-play-ws" -> "2.4.3",
    "com.typesafe-config" -> "1.3.4"
  )

  /**
   * Lets a build write "org" %% "name" draletraVersion and take the version from
   * dependenciesVersions, keeping the plain or cross-built form of the caller's operator.
   */
  implicit class DraletraVersion(o: sbt.librarymanagement.DependencyBuilders.OrganizationArtifactName) {
    // placeholder version, only used to read the organization and name
    private val m = o % "0.0.0"

    /**
     * Builds the key from the placeholder module's organization and name, which for a %% builder
     * is still the base name without a Scala suffix. For "org.scalaj" %% "scalaj-http" the key is
     * "org.scalaj-scalaj-http", and the result is a cross-built ModuleID at version 2.4.2. A pair
     * with no entry makes Map.apply throw NoSuchElementException when the build definition is
     * evaluated.
     */
    def draletraVersion: ModuleID = o % dependenciesVersions(s"${m.organization}-${m.name}")
  }

}
