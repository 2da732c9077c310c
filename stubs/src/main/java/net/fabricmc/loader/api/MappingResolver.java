// Stand-in for Fabric Loader's MappingResolver: maps class names into the runtime namespace.
package net.fabricmc.loader.api;

public interface MappingResolver {
    /**
     * @param namespace the namespace {@code className} is in
     * @param className a dotted class name, inner classes after '$'
     */
    String mapClassName(String namespace, String className);
}
