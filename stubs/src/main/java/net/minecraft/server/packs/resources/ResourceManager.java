// Stand-in for Minecraft's ResourceManager: lists the files of one pack type (assets or data) on the classpath.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final String packType;

    public ResourceManager(String packType) {
        this.packType = packType;
    }

    /**
     * Files under <packType>/<namespace>/<path>/, keyed namespace:path/file.
     */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            // Only directory roots on the classpath can be walked, while Minecraft's resource
            // manager also reads zipped packs.
            for (URL root : Collections.list(ResourceManager.class.getClassLoader().getResources(packType))) {
                Path rootPath = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(rootPath)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        List<String> parts = List.of(rootPath.relativize(file).toString().split("[/\\\\]", 2));
                        // A file name outside [a-z0-9/._-] throws here, while Minecraft logs such
                        // files and skips them.
                        ResourceLocation id = new ResourceLocation(parts.get(0), parts.get(1).replace('\\', '/'));
                        if (id.m_135815_().startsWith(path + "/") && filter.test(id)) {
                            found.put(id, new Resource(file));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot list " + packType + " resources", exception);
        }
        return found;
    }

    public record Resource(Path file) {
        public BufferedReader m_215508_() {
            try {
                return Files.newBufferedReader(file, StandardCharsets.UTF_8);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }
}
