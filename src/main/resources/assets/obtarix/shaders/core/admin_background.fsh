#version 150

uniform float Reveal;
uniform float PanelAspect;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    // Distance along the diagonal from the top-left corner, 0 to 1, in square units of the panel.
    float d = (texCoord.x * PanelAspect + texCoord.y) / (PanelAspect + 1.0);
    // The sweep front moves past the far corner as Reveal goes from 0 to 1.
    float front = Reveal * 1.1;
    float shown = 1.0 - smoothstep(front - 0.1, front, d);
    vec3 body = mix(vec3(0.11, 0.08, 0.02), vec3(0.04, 0.03, 0.01), texCoord.y);
    // A bright amber edge rides on the front while the sweep is under way.
    float edge = (1.0 - smoothstep(0.0, 0.06, abs(d - front + 0.05))) * (1.0 - Reveal);
    fragColor = vec4(body + edge * vec3(0.5, 0.38, 0.08), 0.94 * shown);
}
