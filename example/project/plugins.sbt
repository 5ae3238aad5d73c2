resolvers += Resolver.mavenLocal
libraryDependencies += "draletra" % "libs" % "0.1.0"
