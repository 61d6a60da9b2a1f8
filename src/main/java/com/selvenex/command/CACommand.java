/*
 * Registers the /ca operator command tree and sends each subcommand to a handler that reads or
 * changes a player's power through PlayerPowerData and VPower. register builds one Brigadier
 * literal, and its requires predicate, checked at permission level 2, gates every branch below it.
 * Each handler takes its target from the parsed context, acts, and reports back through send. A
 * handler's int return becomes the command result: 1 for success, 0 when set gets an unknown power
 * id, and the number of power ids for list.
 */
package com.selvenex.command;

import com.selvenex.SelveNexMod;
import com.selvenex.power.PlayerPowerData;
import com.selvenex.power.VPower;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the FORGE bus is what delivers RegisterCommandsEvent to the static register
 * method, so no instance is needed.
 */
@Mod.EventBusSubscriber(modid = SelveNexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CACommand {
    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private CACommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // get, cooldowns reset and state each have a bare form that acts on the source's own
        // player and a form that takes a target selector, while set, random, remove and clear
        // require a target. remove and clear point at the same handler, so they behave
        // identically. The power argument only suggests VPower.ids() and accepts any word, so
        // setPower checks it again.
        var root = Commands.<CommandSourceStack>m_82127_("ca")
                .requires(source -> source.m_6761_(2))
                .executes(CACommand::help)
                .then(Commands.m_82127_("help").executes(CACommand::help))
                .then(Commands.m_82127_("list").executes(CACommand::list))
                .then(Commands.m_82127_("get")
                        .executes(context -> getPower(context, context.getSource().m_81375_()))
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> getPower(context, EntityArgument.m_91474_(context, "target")))))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("power", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(VPower.ids(), builder))
                                        .executes(CACommand::setPower))))
                .then(Commands.m_82127_("random")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(CACommand::randomPower)))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(CACommand::removePower)))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(CACommand::removePower)))
                .then(Commands.m_82127_("cooldowns")
                        .then(Commands.m_82127_("reset")
                                .executes(context -> resetCooldowns(context, context.getSource().m_81375_()))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(context -> resetCooldowns(context, EntityArgument.m_91474_(context, "target"))))))
                .then(Commands.m_82127_("state")
                        .executes(context -> state(context, context.getSource().m_81375_()))
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> state(context, EntityArgument.m_91474_(context, "target")))));
        // Registering the root once exposes every branch attached to it above.
        event.getDispatcher().register(root);
    }

    /**
     * The usage lines are plain strings, so a change to the tree in register needs a matching
     * change here.
     */
    private static int help(CommandContext<CommandSourceStack> context) {
        send(context, "Compound V: Awakening commands:", ChatFormatting.AQUA);
        send(context, "/ca list", ChatFormatting.GRAY);
        send(context, "/ca get [player]", ChatFormatting.GRAY);
        send(context, "/ca set <player> <power>", ChatFormatting.GRAY);
        send(context, "/ca random <player>", ChatFormatting.GRAY);
        send(context, "/ca remove <player>", ChatFormatting.GRAY);
        send(context, "/ca cooldowns reset [player]", ChatFormatting.GRAY);
        send(context, "/ca state [player]", ChatFormatting.GRAY);
        return 1;
    }

    /**
     * The result is the number of power ids, so with three ids the command returns 3.
     */
    private static int list(CommandContext<CommandSourceStack> context) {
        send(context, "Powers: " + String.join(", ", VPower.ids()), ChatFormatting.AQUA);
        return VPower.ids().size();
    }

    private static int getPower(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        // For a player with no power the empty Optional becomes 'None', so the command still
        // succeeds with 1.
        var power = PlayerPowerData.getPower(target).map(VPower::displayName).orElse("None");
        send(context, target.m_36316_().getName() + " power: " + power, ChatFormatting.AQUA);
        return 1;
    }

    private static int setPower(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var target = EntityArgument.m_91474_(context, "target");
        // Lower-casing with Locale.ROOT makes input such as 'ABC' look up 'abc' the same way
        // whatever the server locale.
        var id = StringArgumentType.getString(context, "power").toLowerCase(Locale.ROOT);
        var power = VPower.byId(id);
        // An unknown id is reported in red and returns 0 without touching the target.
        if (power.isEmpty()) {
            send(context, "Unknown power '" + id + "'. Use /ca list.", ChatFormatting.RED);
            return 0;
        }
        PlayerPowerData.setPower(target, power.get());
        // Clearing cooldowns after the swap means the new power starts with none pending.
        PlayerPowerData.clearCooldowns(target);
        send(context, "Set " + target.m_36316_().getName() + " to " + power.get().displayName() + ".", ChatFormatting.GREEN);
        return 1;
    }

    private static int randomPower(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var target = EntityArgument.m_91474_(context, "target");
        // The roll draws from the random source of the target's level, and cooldowns are then
        // cleared as in setPower.
        var power = VPower.random(target.m_9236_().f_46441_);
        PlayerPowerData.setPower(target, power);
        PlayerPowerData.clearCooldowns(target);
        send(context, "Rolled " + target.m_36316_().getName() + " into " + power.displayName() + ".", ChatFormatting.GREEN);
        return 1;
    }

    /**
     * Backs both the remove and clear subcommands.
     */
    private static int removePower(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var target = EntityArgument.m_91474_(context, "target");
        PlayerPowerData.removePower(target);
        send(context, "Removed " + target.m_36316_().getName() + "'s power.", ChatFormatting.RED);
        return 1;
    }

    private static int resetCooldowns(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        PlayerPowerData.clearCooldowns(target);
        send(context, "Reset ability cooldowns for " + target.m_36316_().getName() + ".", ChatFormatting.GREEN);
        return 1;
    }

    private static int state(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        // Joins the player name and PlayerPowerData.describeStatus with ' | ' into one line.
        send(context, target.m_36316_().getName() + " | " + PlayerPowerData.describeStatus(target), ChatFormatting.AQUA);
        return 1;
    }

    private static void send(CommandContext<CommandSourceStack> context, String text, ChatFormatting color) {
        // The supplier builds the coloured literal only when the message is sent, and false keeps
        // the feedback from being broadcast to other operators.
        context.getSource().m_288197_(() -> Component.m_237113_(text).m_130940_(color), false);
    }
}
