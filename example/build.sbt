import draletra.libs._

scalaVersion := "2.11.12"

libraryDependencies ++= Seq(
  gson,
  logbackClassic.excludeAllDraletra,
  "com.typesafe.play" %% "play-json" draletraVersion
)

dependencyOverrides ++= all
