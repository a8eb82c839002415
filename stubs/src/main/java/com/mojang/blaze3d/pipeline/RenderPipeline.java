// Stand-in for Blaze3D's RenderPipeline: only named, since the stand-in does not render.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
